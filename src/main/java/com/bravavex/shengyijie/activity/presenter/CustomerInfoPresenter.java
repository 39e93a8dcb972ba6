/*
 * Loads one customer record and shows it in an edit view. loadCatalogs has to run before a reply
 * arrives, because fillForm turns the record's numeric codes into display names by looking them up
 * in the sex, industry, intention, investment and follow-up lists it fills. saveCustomer shows a
 * loading dialog and sends a GET whose CustomerInfoCallback writes the customer field and then
 * calls fillForm. showContactDialog reads whatever that field holds at the time.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.CustomerEditView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.AreaData;
import data.CatalogData;
import data.Competition;
import data.CustomerData;

import java.util.ArrayList;

public class CustomerInfoPresenter extends BasePresenter {
    private ArrayList<AreaData> areas = new ArrayList<AreaData>();
    private ArrayList<AreaData> projects = new ArrayList<AreaData>();
    private ArrayList<AreaData> regions = new ArrayList<AreaData>();

    protected CustomerEditView editView;
    protected BaseActivity activity;

    /**
     * Replaced by the callback on a successful load; until then showContactDialog reads this fresh
     * record.
     */
    CustomerData customer = new CustomerData();

    protected ArrayList<CatalogData> industries = new ArrayList<CatalogData>();
    protected ArrayList<CatalogData> sexes = new ArrayList<CatalogData>();
    protected ArrayList<CatalogData> intentions = new ArrayList<CatalogData>();
    protected ArrayList<CatalogData> investments = new ArrayList<CatalogData>();
    protected ArrayList<CatalogData> followups = new ArrayList<CatalogData>();
    protected ArrayList<Competition> competitions = new ArrayList<Competition>();
    protected CatalogData sexCatalog;
    protected CatalogData industryCatalog;
    protected CatalogData intentionCatalog;
    protected CatalogData investmentCatalog;

    protected Competition competition;
    protected CatalogData followupCatalog;
    protected boolean busy = false;
    protected boolean loaded = false;
    protected long lastUpdateTime = 0;

    public CustomerInfoPresenter(BaseActivity activity, CustomerEditView editView) {
        super(activity, editView);
        this.activity = activity;
        this.editView = editView;

        // The initializer's list is thrown away here in favour of the session's province list.
        areas = MyApplication.getInstance().getSessionData().getProvinces();

    }

    /**
     * Linear scan that compares catalogId with the given id string; it returns the first match, so
     * duplicate ids resolve to the earliest entry, and a null list or no match gives null.
     */
    private CatalogData findCatalog(String id, ArrayList<CatalogData> list) {
        if (list != null) {
            for (CatalogData catalog : list) {
                if (catalog.catalogId.equals(id)) {
                    return catalog;
                }
            }
        }
        return null;
    }

    /**
     * Each code becomes a string with "" + n, so industry 3 becomes "3" and matches a catalog
     * whose id is "3". Sex is looked up only for 0 or 1, and the other codes only when they are
     * not negative. A code with no matching catalog leaves that field of the view unchanged.
     */
    void fillForm(CustomerData customer) {

        if(customer.sex==0||customer.sex==1) {
            sexCatalog = findCatalog("" + customer.sex, sexes);
            if (sexCatalog != null) {
                editView.setSexText(sexCatalog.catalogName);
            }
        }

        if (customer.industry >= 0) {

            industryCatalog = findCatalog("" + customer.industry, industries);
            if (industryCatalog != null) {
                editView.setIndustryText(industryCatalog.catalogName);
            }
        }

        if (customer.intentionDegree >= 0) {
            intentionCatalog = findCatalog("" + customer.intentionDegree, intentions);
            if (intentionCatalog != null) {
                editView.setIntentionText(intentionCatalog.catalogName);
            }
        }

        if (customer.investment >= 0) {
            investmentCatalog = findCatalog("" + customer.investment, investments);
            if (investmentCatalog != null) {
                editView.setInvestmentText(investmentCatalog.catalogName);
            }

        }

        editView.setTitle(customer.customerName);
        editView.setName(customer.customerName);
        editView.setPhone(customer.mobilePhone);
        editView.setRemark(customer.remark);
        editView.setEmail(customer.email);
        editView.setqq(customer.qq);
        editView.setWeChat(customer.wechatNo);

        if (!CommonUtils.isEmpty(customer.region)) {
            editView.setAddressText(customer.region);
        }

        if (!CommonUtils.isEmpty(customer.projectName)) {
            editView.setProjectText(customer.projectName);
        }
        // A record with an investment id shows the competition and takes its CRM status from the
        // hot catalogs, whatever its follow-up type.
        if(customer.investmentId!=null){//对赛
            competition = new Competition(customer.investmentName,customer.investmentAddress,customer.investmentStartTime,
                    customer.investmentEndTime);
            editView.setCompetitions(competition);
            editView.setCheckBox(true);
            ArrayList<CatalogData> hotCatalogs=  MyApplication.getInstance().getHotCatalogs();
            CatalogData catalog=CatalogManager.getInstance().findCatalogById(customer.crmStatus,hotCatalogs);
            editView.setCrmStatus(catalog);

        }else{
            editView.setCheckBox(false);

            // Follow-up "2" clears the CRM status and any other found type looks it up in the hot
            // catalogs. Type 0 or below clears it, but a positive type missing from the list, such
            // as 3, leaves it untouched.
            if(customer.followupType>0){
                followupCatalog = findCatalog("" + customer.followupType, followups);
                if (followupCatalog != null) {
                    editView.setFollowText(followupCatalog.catalogName);
                    if(followupCatalog.catalogId.equals("2")){
                        editView.setCrmStatus(null);
                    }else{
                        ArrayList<CatalogData> hotCatalogs=  MyApplication.getInstance().getHotCatalogs();
                        CatalogData catalog=CatalogManager.getInstance().findCatalogById(customer.crmStatus,hotCatalogs);
                        editView.setCrmStatus(catalog);
                    }
                }
            }else{
                editView.setCrmStatus(null);
            }

        }

    }

    /**
     * Must run before fillForm. The first three lists come straight from the application, while
     * industries and followups are appended to, so a second call repeats their entries;
     * findCatalog still resolves to the first copy.
     */
    public void loadCatalogs() {

        sexes =MyApplication.getInstance().getRecommendCatalogs();
        intentions =MyApplication.getInstance().getNewCatalogs();
        investments = MyApplication.getInstance().getTopCatalogs();
        industries.addAll(MyApplication.getInstance().getDefaultCatalogs()) ;
        // Drops the last default catalog, so five defaults leave four industries.
        industries.remove(industries.size()-1);

        followups.add(new CatalogData("1","总部跟进"));
        followups.add(new CatalogData("2","自主跟进"));

    }
    /**
     * Shows the loading dialog, which the callback closes on every reply, and then sends a GET
     * with no parameters to the URL built from the id.
     */
    public void saveCustomer(String id) {

        editView.showDialog(context.getResources().getString(R.string.loading), true);
        String url = ApiUrls.customerUrl(id);
        ApiClient.getInstance().get(activity,url, null, new CustomerInfoCallback(this));
    }


    public void showContactDialog() {
        DialogUtils.showCallDialog(activity, customer.mobilePhone, customer.customerName);
    }
}
