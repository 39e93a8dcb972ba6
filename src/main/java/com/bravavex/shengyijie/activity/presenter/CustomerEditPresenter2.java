/*
 * Backs a customer edit screen. loadCustomer reads a stored customer from session data, and
 * showCustomer maps its numeric codes onto catalog entries and region rows and fills the view. The
 * picker methods open dialogs that report back through onSelect or onChanged. Choosing an industry
 * calls loadProjects, and a project calls loadCompetitions; the callbacks in this package fill
 * projects and competitions and clear the loading flags that pickProject and pickCompetition
 * check. saveCustomer writes the edits into both a request map and the shared customer object,
 * which SaveCustomerCallback later deletes or stores locally.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.util.Log;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.CheckCompetitionAdapter;
import com.bravavex.shengyijie.activity.view.contract.CustomerEditView;
import com.bravavex.shengyijie.activity.view.dialog.AreaPickerDialog;
import com.bravavex.shengyijie.activity.view.dialog.CatalogPicker;
import com.bravavex.shengyijie.activity.view.dialog.ListDialog;
import com.bravavex.shengyijie.activity.view.dialog.ProjectPicker;

import data.AreaData;
import data.CatalogData;
import data.Competition;
import data.CustomerData;
import data.ProjectData;

import java.util.ArrayList;
import java.util.HashMap;

import kankan.wheel.widget.WheelView;

/**
 * Acts as its own listener for the catalog and area dialogs, so a single onSelect tells the
 * pickers apart by the id of the view each was shown from.
 */
public class CustomerEditPresenter2 extends BasePresenter implements AreaPickerDialog.OnAreaChangedListener,CatalogPicker.CatalogSelectListener{

    /**
     * The current region choice. onChanged sets all three at once, showCustomer sets each one it
     * can match, and saveCustomer sends the most specific of district and city.
     */
    protected AreaData province, city, district;

    /**
     * The empty initializer is replaced by the session's province list in the constructor.
     */
    private ArrayList<AreaData> provinces = new ArrayList<AreaData>();

    /**
     * cities and districts hold only the rows loaded for the customer's stored region in
     * showCustomer.
     */
    private ArrayList<AreaData> cities = new ArrayList<AreaData>();

    private ArrayList<AreaData> districts = new ArrayList<AreaData>();

    /**
     * initData fills this with the default catalogs minus their last entry.
     */
    protected ArrayList<CatalogData> industries=new ArrayList<CatalogData>();

    protected CatalogData sex,industry,intention,investment,followUp,previousIndustry;

    protected ArrayList<CatalogData> sexes=new ArrayList<CatalogData>();

    protected ArrayList<CatalogData> intentions=new ArrayList<CatalogData>();

    protected ArrayList<CatalogData> investments=new ArrayList<CatalogData>();

    protected  ArrayList<CatalogData> followUpTypes=new ArrayList<CatalogData>();

    protected CustomerEditView customerView;

    /**
     * Each flag stays true from its request until ProjectLoadCallback or CompetitionLoadCallback
     * runs. While it is set, the matching pick method shows a wait message instead of a dialog.
     */
    protected boolean projectLoading = false;

    protected boolean competitionLoading=false;

    protected BaseActivity activity;

    protected long customerId=0;

    /**
     * Set from the customer's stored project, by ProjectLoadCallback when a loaded project matches
     * crmProjectId, or by ProjectPickCallback.
     */
    protected ProjectData project;

    /**
     * Set from the stored investment fields, by CompetitionLoadCallback on an investmentId match,
     * or by CompetitionPickCallback on confirm.
     */
    protected Competition competition;

    protected ArrayList<ProjectData> projects;

    protected ArrayList<Competition> competitions=new ArrayList<Competition>();

    /**
     * Shared with the callbacks. loadCustomer replaces it, saveCustomer writes edits into it, and
     * SaveCustomerCallback stores or deletes it locally by its id.
     */
    CustomerData customer=new CustomerData();

    public CustomerEditPresenter2(BaseActivity activity, CustomerEditView view) {
        super(activity, view);
        this.activity = activity;
        customerView = view;
        provinces = MyApplication.getInstance().getSessionData().getProvinces();
    }

    /**
     * Needs to run before loadCustomer; otherwise showCustomer's lookups search empty lists and
     * find nothing.
     */
    public void initData() {
        sexes= MyApplication.getInstance().getRecommendCatalogs();
        intentions=MyApplication.getInstance().getNewCatalogs();
        investments=MyApplication.getInstance().getTopCatalogs();
        industries.addAll(MyApplication.getInstance().getDefaultCatalogs());
        // Drops the last default catalog entry. An empty default list makes remove(-1) throw.
        industries.remove(industries.size()-1);
        // The follow-up ids "1" and "2" match customer.followupType once showCustomer turns it
        // into a string.
        followUpTypes.add(new CatalogData("1","总部跟进"));
        followUpTypes.add(new CatalogData("2","自主跟进"));
    }

    /**
     * Linear search by catalogId that returns the first match. It returns null when catalogs is
     * null or nothing matches; each entry's catalogId must be non-null.
     */
    private CatalogData findCatalog(String catalogId,ArrayList<CatalogData> catalogs){
        if(catalogs!=null){
            for(CatalogData catalog : catalogs){
                if(catalog.catalogId.equals(catalogId)){
                    return catalog;
                }
            }
        }
        return null;
    }

    /**
     * Int codes are turned into strings to match catalog ids; for example, sex 1 becomes "1". A
     * code outside each guard leaves that field's earlier pick in place.
     */
    private void showCustomer(final CustomerData customer){
        if(customer.followupType>0){
            this.followUp=findCatalog(customer.followupType+"",followUpTypes);
        }
        if(customer.sex==0||customer.sex==1){
            this.sex=findCatalog(customer.sex+"",sexes);
        }
        if(customer.industry>=0){
            this.industry=findCatalog(customer.industry+"",industries);
            if(this.industry!=null) {
                // Starts the project request at once, so the picker has data once
                // ProjectLoadCallback clears projectLoading.
                loadProjects(this.industry);
                customerView.setIndustryText(this.industry.catalogName);
            }
        }
        if(customer.intentionDegree>=0){
            intention=findCatalog(customer.intentionDegree+"",intentions);
            if(intention!=null) {
                customerView.setIntentionText(intention.catalogName);
            }
        }
        if(customer.investment>=0){
            investment=findCatalog(customer.investment+"",investments);
            if(investment!=null) {
                customerView.setInvestmentText(investment.catalogName);
            }
        }
        // Collects the matched province, city and district names. It is shown only when the
        // customer has no region text.
        String addressStr = "";
        if(customer.regionId!=null){
            // regionId is read as a prefix code: two characters pick the province and four the
            // city. For example, "110105" gives "11" and "1101". A regionId shorter than four
            // characters makes substring throw.
            String province=customer.regionId.substring(0,2);
            Log.i("syj","provinceId>>"+province);
            for(AreaData p:provinces){
                if(p.areaId.equals(province)) {
                    this.province = p;
                    addressStr += this.province.areaName;
                    break;
                }
            }
            // Cities are loaded for the province prefix even if no province row matched.
            cities=MyApplication.getInstance().getSessionData().getCities(province);
            String city=customer.regionId.substring(0,4);
            for(AreaData c:cities){
                if(c.areaId.equals(city)) {
                    this.city=c;
                    addressStr+=this.city.areaName;
                    break;
                }
            }
            // Only a six-character regionId is looked up as a district; a four-character one stops
            // at the city.
            if(customer.regionId.length()==6) {
                districts = MyApplication.getInstance().getSessionData().getCountiesByParent(city);
                for(AreaData d:districts){
                    if(d.areaId.equals(customer.regionId)){
                        this.district=d;
                        addressStr+=this.district.areaName;
                        break;
                    }
                }
            }
        }
        customerView.setTitle(customer.customerName);
        customerView.setName(customer.customerName);
        customerView.setPhone(customer.mobilePhone);
        customerView.setRemark(customer.remark);
        customerView.setEmail(customer.email);
        customerView.setqq(customer.qq);
        customerView.setWeChat(customer.wechatNo);
        if(this.sex!=null) {
            customerView.setSexText(this.sex.catalogName);
        }
        if(!CommonUtils.isEmpty(customer.region)) {
            customerView.setAddressText(customer.region);
        }else {
            customerView.setAddressText(addressStr);
        }
        if(!CommonUtils.isEmpty(customer.projectName)) {
            customerView.setProjectText(customer.projectName);
            this.project=new ProjectData(customer.crmProjectId,customer.projectName);
            // Competitions are requested only when a project name is stored, the same case in
            // which project is set above.
            loadCompetitions(customer.crmProjectId);
        }
        //是否选中报名信息
        if(customer.investmentId!=null) {
            // Rebuilt from the stored investment name, address and times. CompetitionLoadCallback
            // may later replace it with the loaded entry whose investmentId matches.
            this.competition=new Competition(customer.investmentName,customer.investmentAddress,customer.investmentStartTime,customer.investmentEndTime);
            customerView.setCompetitions(competition);
            customerView.setCheckBox(true);
        }else{
            // Follow-up text is shown only when no competition is attached, matching saveCustomer,
            // which sends followupType only in that case.
            customerView.setCheckBox(false);
            if(this.followUp!=null) {
                customerView.setFollowText(this.followUp.catalogName);
            }
        }
        ArrayList<CatalogData> statuss = MyApplication.getInstance().getHotCatalogs();
        CatalogData crmStatus = CatalogManager.getInstance().findCatalogById(customer.crmStatus, statuss);
        customerView.setCrmStatus(crmStatus);
    }

    /**
     * Replaces the shared customer with the stored record, so a failed save later updates that
     * same local row by its id.
     */
    public void loadCustomer(long customerId){
        customer= MyApplication.getInstance().getSessionData().getCustomer(customerId);
        showCustomer(customer);
    }

    /**
     * Each catalog picker is preselected with the current choice and reports to onSelect together
     * with the view it was shown from.
     */
    public void showSexPicker(View view){
        CatalogPicker sexPicker = new CatalogPicker(context,sexes);
        if(this.sex!=null){
            sexPicker.setSelected(this.sex);
        }
        sexPicker.showDialog(view,this);
    }

    public void showInvestmentPicker(View view){
        CatalogPicker investmentPicker=new CatalogPicker(context,investments);
        if(this.investment!=null) {
            investmentPicker.setSelected(this.investment);
        }
        investmentPicker.showDialog(view,this);
    }

    public void showIntentionPicker(View view){
        CatalogPicker intentionPicker=new CatalogPicker(context,this.intentions);
        if(this.intention!=null) {
            intentionPicker.setSelected(this.intention);
        }
        intentionPicker.showDialog(view,this);
    }


    public void showFollowUpPicker(View view){
        CatalogPicker followUpPicker= new CatalogPicker(context,this.followUpTypes);
        if(this.followUp!=null) {
            followUpPicker.setSelected(this.followUp);
        }
        followUpPicker.showDialog(view,this);
    }

    public void showIndustryPicker(View view){
        CatalogPicker industryPicker=new CatalogPicker(context,this.industries);
        if(this.industry!=null) {
            industryPicker.setSelected(this.industry);
        }
        industryPicker.showDialog(view,this);
    }

    public void showAddressPicker(View view){
        AreaPickerDialog areaDialog = new AreaPickerDialog(context);
        // City and district are passed only when a province is set, and they may still be null.
        if(this.province!=null){
            areaDialog.setCurrentProvince(this.province);
            areaDialog.setCurrentCity(this.city);
            areaDialog.setCurrentCounty(this.district);
        }
        areaDialog.show(this,null);
    }

    protected void loadProjects(CatalogData industry) {
        String industryId = industry.catalogId;
        String url = ApiUrls.projectsByIndustryUrl(industryId);
        // Set before the request, so pickProject asks the user to wait until ProjectLoadCallback
        // clears it.
        projectLoading = true;
        ApiClient.getInstance().get(context, url, null, new ProjectLoadCallback(this), new int[0]);
    }

    protected void loadCompetitions(String projectId) {
        competitionLoading = true;
        String url = ApiUrls.projectInvestmentsUrl(projectId);
        ApiClient.getInstance().get(context, url, null,new CompetitionLoadCallback(this), new int[0]);
    }

    public void saveCustomer(String customerName,String mobilePhone,String qq,String email,String weChat,String remak){
        // The dialog stays open until SaveCustomerCallback closes it.
        customerView.showDialog(context.getResources().getString(R.string.update), false);
        HashMap<String, Object> params = new HashMap<String, Object>();

        // Values that CommonUtils.isEmpty reports as empty are sent as empty strings. The customer
        // object below keeps the raw values.
        params.put("qq",CommonUtils.isEmpty(qq)?"":qq);
        params.put("email",CommonUtils.isEmpty(email)?"":email);
        params.put("customerName",CommonUtils.isEmpty(customerName)?"":customerName);
        params.put("mobilePhone",CommonUtils.isEmpty(mobilePhone)?"":mobilePhone);
        params.put("wechatNo",CommonUtils.isEmpty(weChat)?"":weChat);
        params.put("remark",CommonUtils.isEmpty(remak)?"":remak);

        customer.qq=qq;
        customer.email=email;
        customer.customerName=customerName;
        customer.mobilePhone=mobilePhone;
        customer.wechatNo=weChat;
        customer.remark=remak;

        // District wins over city. With neither set, no regionId is sent and the customer keeps
        // its old one.
        if(district!=null) {
            params.put("regionId", district.areaId);
            customer.regionId=district.areaId;
        }else if(city!=null){
            params.put("regionId", city.areaId);
            customer.regionId=city.areaId;
        }

        if(this.sex!=null) {
            params.put("sex", this.sex.catalogId);
            // Catalog ids are parsed back into the customer's int codes, so a non-numeric id makes
            // parseInt throw.
            customer.sex=Integer.parseInt(this.sex.catalogId);
        }
        if(this.industry!=null) {
            params.put("industry", this.industry.catalogId);
            customer.industry=Integer.parseInt(this.industry.catalogId);
        }
        if(this.investment!=null){
            params.put("investment",this.investment.catalogId);
            customer.investment=Integer.parseInt(this.investment.catalogId);
        }
        if(this.intention!=null){
            params.put("intentionDegree",this.intention.catalogId);
            customer.intentionDegree=Integer.parseInt(this.intention.catalogId);
        }
        if(this.project!=null) {
            params.put("crmProjectId", this.project.projectId);
            params.put("groupCode", this.project.projectCode);
            params.put("projectName", this.project.projectName);
            customer.crmProjectId=this.project.projectId;
            customer.groupCode=this.project.projectCode;
            customer.projectName=this.project.projectName;
        }
        // Competition and follow-up type are exclusive in the request: followupType is sent only
        // without a competition. This method does not copy it into the customer object.
        if(this.competition!=null) {
            params.put("investmentId", this.competition.investmentId);
            params.put("investmentName", this.competition.investmentName);
            params.put("investmentAddress", this.competition.address);
            params.put("investmentStartTime", this.competition.startTime);
            params.put("investmentEndTime", this.competition.endTime);
            customer.investmentId=this.competition.investmentId;
            customer.investmentName=this.competition.investmentName;
            customer.investmentAddress=this.competition.address;
            customer.investmentStartTime=this.competition.startTime;
            customer.investmentEndTime=this.competition.endTime;
        }else{
            if(this.followUp!=null) {
                params.put("followupType", this.followUp.catalogId);
            }
        }

        String url = "customers/V2";
        // SaveCustomerCallback handles the reply and decides whether the customer is deleted or
        // stored locally.
        ApiClient.getInstance().post(context, url, params, new SaveCustomerCallback(this), new int[0]);

    }

    /**
     * Called by the area dialog. province must be non-null because its name is read directly; a
     * null city or district adds nothing to the text.
     */
    @Override
    public void onChanged(AreaData province, AreaData city, AreaData district) {
        this.province = province;
        this.city = city;
        this.district = district;
        customerView.setAddressText(this.province.areaName + (this.city == null ? "" : this.city
                .areaName) + (this.district == null ? "" : this.district.areaName));
    }
    @Override
    public void onSelect(WheelView wheel, View view,CatalogData catalog) {
        // Dispatches on the id of the row that opened the picker; an unknown id changes nothing.
        switch (view.getId()){
            case R.id.ll_sex:
                this.sex=catalog;
                customerView.setSexText(this.sex.catalogName);
                break;
            case R.id.ll_investment:
                this.investment=catalog;
                customerView.setInvestmentText(this.investment.catalogName);
                break;
            case R.id.ll_intention:
                this.intention=catalog;
                customerView.setIntentionText(this.intention.catalogName);
                break;
            case R.id.ll_industry:
                // Keeps the replaced industry before showing the new one.
                this.previousIndustry=this.industry;
                this.industry=catalog;
                customerView.setIndustryText(this.industry.catalogName);
                //选完之后重新获取项目
                if(this.industry!=null) {
                    // A new industry reloads projects, but the current project is not cleared
                    // here.
                    loadProjects(this.industry);
                }
                break;
            case R.id.ll_follow:
                this.followUp=catalog;
                customerView.setFollowText(this.followUp.catalogName);
                break;
        }
    }

    /**
     * Checks in order that an industry is chosen, that the project request has returned, and that
     * it returned at least one project. Only then does the picker open with the current project
     * selected.
     */
    public void pickProject(){
        if(industry==null){
            customerView.showToast("请先选择行业");
            customerView.setCheckBox(false);
        } else if (projectLoading) {
            customerView.showToast("项目加载中，请稍等");
        } else if (this.projects == null || this.projects.size() == 0) {
            customerView.showToast("所选行业暂无项目");
            customerView.setCheckBox(false);
        } else {
            ProjectPicker picker = new ProjectPicker(context, this.projects);
            picker.setSelected(this.project);
            picker.showDialog(new ProjectPickCallback(this));
        }
    }
    /**
     * Uses the same gating as pickProject, applied to competitions, but every refusal also
     * unchecks the checkbox.
     */
    public void pickCompetition() {
        if(project==null){
            customerView.showToast("请先选择项目");
            customerView.setCheckBox(false);
        }else if(competitionLoading){
            customerView.showToast("招商会信息加载中，请稍等");
            customerView.setCheckBox(false);
        }else if (this.competitions == null || this.competitions.size() == 0) {
            customerView.showToast("该项目暂未招商会");
            customerView.setCheckBox(false);
        } else {
            ListDialog dialog = new ListDialog(context);
            // The adapter is shared with the callback, so selection changes in onSelect redraw the
            // list.
            final CheckCompetitionAdapter adapter = new CheckCompetitionAdapter(context, competitions);
            dialog.show("招商会选择", new CompetitionPickCallback(this, adapter), adapter);
        }
    }

}
