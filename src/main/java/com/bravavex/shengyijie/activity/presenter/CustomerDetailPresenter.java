/*
 * Presents one customer's details in a CustomerInfoEditView. loadCustomersByIndustry issues a GET,
 * and its reply reaches CustomerDetailLoadCallback, which fills the customer field and calls
 * showCustomer to push each value to the view. The call and remark-name actions read that same
 * customer field later and return early when a failed load left it null. Industry names are
 * resolved from the presenter's own copy of the default catalogs, while the CRM status is looked
 * up among the application's hot catalogs.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.model.catalog.CatalogManager;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.CustomerInfoEditView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;
import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

import data.CatalogData;
import data.Competition;
import data.CustomerData;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerDetailPresenter extends BasePresenter {

    /**
     * Same object as the view passed to the base class, kept with its specific type so the
     * callbacks in this package can use it.
     */
    CustomerInfoEditView infoView;
    /**
     * Starts as an empty CustomerData so the field is non-null before the first load;
     * CustomerDetailLoadCallback overwrites it.
     */
    CustomerData customer = new CustomerData();
    protected Competition competition;
    /**
     * A new list filled in the constructor, so removing its last entry leaves the application's
     * default list untouched.
     */
    protected ArrayList<CatalogData> catalogs = new ArrayList<>();
    protected long pendingId = 0;
    private BaseActivity activity;

    public CustomerDetailPresenter(BaseActivity activity,
                                   CustomerInfoEditView view) {
        super(activity, view);
        this.infoView = view;
        this.activity = activity;
        catalogs.addAll(MyApplication.getInstance().getDefaultCatalogs());
        // Drops the last industry entry. getDefaultCatalogs must return at least one entry, or
        // remove(-1) throws.
        catalogs.remove(catalogs.size() - 1);
    }

    /**
     * Linear search by catalogId that returns null for a null list or when nothing matches. Every
     * entry's catalogId must be non-null, because equals is called on it.
     */
    private CatalogData findCatalogById(String catalogId, ArrayList<CatalogData> catalogs) {
        if (catalogs != null) {
            for (CatalogData catalog : catalogs) {
                if (catalog.catalogId.equals(catalogId)) {
                    return catalog;
                }
            }
        }
        return null;
    }

    /**
     * Writes the given customer's fields to the view. Optional text fields are set only when
     * present; otherwise the view's current text is left as it is.
     */
    void showCustomer(CustomerData customer2) {
        infoView.setTitle(customer2.customerName);
        infoView.setName(customer2.customerName);
        // mobilePhone must have at least 7 characters or substring throws. For example,
        // "12345678901" becomes "123****8901", which masks the characters at positions 3 to 6.
        String s = customer2.mobilePhone.substring(3, 7);
        Logger.logInfo("syj", "temp>>" + s);
        String phone = customer2.mobilePhone.substring(0, 3) + "****" + customer2.mobilePhone.substring(7);
        Logger.logInfo("syj", "phone>>" + phone);
        infoView.setPhone(phone);
        infoView.setRemark(customer2.remark);
        infoView.setEmail(customer2.email);
        infoView.setqq(customer2.qq);
        infoView.setWeChat(customer2.wechatNo);
        if (customer2.sexName != null) {
            infoView.setSexText(customer2.sexName);
        }

        if (customer2.intentionDegreeDescription != null) {
            infoView.setIntentionText(customer2.intentionDegreeDescription);
        }

        if (customer2.investmentDescription != null) {
            infoView.setInvestmentText(customer2.investmentDescription);
        }

        if (customer2.region != null) {
            infoView.setAddressText(customer2.region);
        }

        // Industry is an int but catalog ids are strings, so it is converted, for example 5
        // becomes "5". Negative values skip the lookup, and an id that is not found leaves the
        // industry text unset.
        if (customer2.industry >= 0) {
            CatalogData catalog = findCatalogById("" + customer2.industry, catalogs);
            if (catalog != null) {
                infoView.setIndustryText(catalog.catalogName);
            }
        }
        if (!CommonUtils.isEmpty(customer2.projectName)) {
            infoView.setProjectText(customer2.projectName);
        }
        // A non-null investmentId means the customer is tied to an event. Its name, address and
        // time range are built into a Competition, shown, and the checkbox is ticked.
        if (customer2.investmentId != null) {
            competition = new Competition(customer2.investmentName,
                    customer2.investmentAddress, customer2.investmentStartTime, customer2.investmentEndTime);
            infoView.setCompetitions(competition);
            infoView.setCheckBox(true);
        } else {
            infoView.setCheckBox(false);
        }

        infoView.setRemarkName(customer2.remarkName);
        // The introducer is shown as the operator's name and phone joined by a hyphen.
        infoView.setIndroducer(customer2.operatorsName + "-" + customer2.operatorsPhone);
        // 根据crmStatus在状态列表中找出对应状态进行显示
        ArrayList<CatalogData> crmStatusList = MyApplication.getInstance().getHotCatalogs();
        CatalogData crmStatus = CatalogManager.getInstance().findCatalogById(customer2.crmStatus, crmStatusList);
        infoView.setCrmStatus(crmStatus);

    }


    /**
     * Posts the new remark name for the given customer id; the reply goes to RemarkResultCallback,
     * which also receives the name.
     */
    void updateRemarkName(String id, String remarkName) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("customerId", id);
        data.put("remarkName", remarkName);
        ApiClient.getInstance().post(context, "customer_remarks", data, new RemarkResultCallback(this, remarkName));
    }


    /**
     * Opens the call dialog with the customer's full, unmasked mobile number and name, and does
     * nothing when a failed load left customer null.
     */
    public void showCallDialog() {
        if (customer == null) {
            return;
        }
        DialogUtils.showCallDialog(activity, customer.mobilePhone, customer.customerName);
    }

    /**
     * 根据所属行业查询客户
     */
    public void loadCustomersByIndustry(String industryId) {
        // CustomerDetailLoadCallback closes the dialog opened here, whatever the reply.
        infoView.showDialog(context.getResources().getString(R.string.loading), true);
        String url = "customers/query_by_industry_principals/" + industryId;
        ApiClient.getInstance().get(activity, url, null, new CustomerDetailLoadCallback(this));
    }

    /**
     * Opens an edit dialog prefilled with the current remark name, or with the customer name when
     * no remark name is set; the confirmed text goes to RemarkListener.
     */
    public void editRemarkName() {
        if (customer == null) {
            return;
        }
        new EditDialogBuilder(context).createDialogWithHint(
                R.string.set_remarkname, CommonUtils.isEmpty(customer.remarkName) ? customer.customerName : customer.remarkName, new RemarkListener(this));
    }
}
