/*
 * Drives a paged list of customers loaded from the followed_by_industry_principals endpoint.
 * refresh and loadMore request a page through requestCustomers. CustomersLoadCallback parses the
 * reply, writes loading and page directly, and calls showCustomers, which appends to customers and
 * sets the footer state. Row actions address rows by their index in customers, and their callbacks
 * use that index to change the row.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.log.TimestampLogger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.user.PrincipalInfoActivity;
import com.bravavex.shengyijie.activity.view.contract.CustomerListView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.CustomerData;

import java.util.ArrayList;

public class FollowedCustomerPresenter extends BasePresenter {

    private BaseActivity activity;
    /**
     * Holds every loaded page in order, and row positions from the view index into it.
     */
    ArrayList<CustomerData> customers;
    boolean loading;

    CustomerListView view;
    private String userId;
    /**
     * Size of the most recent parsed page. loadMore only continues while it equals pageSize, and
     * it starts at 10 so the first loadMore can run.
     */
    private int lastPageCount;
    int page;
    private int pageSize;
    /**
     * The page number moves forward only when more than this many rows are held. At 0, an empty
     * list requests the current page again.
     */
    private int fetchOffset;

    public FollowedCustomerPresenter(BaseActivity activity, CustomerListView customerListView) {
        super(activity, customerListView);
        customers = new ArrayList<CustomerData>();
        lastPageCount = 10;
        page = 1;
        pageSize = 10;
        fetchOffset = 0;
        view = customerListView;
        this.activity = activity;
        userId = MyApplication.getInstance().getPrefsStore().getUserId();
    }

    private void deleteCustomer(String customerId, int pos) {
        String url = "customers/deleted_by_industry_principals/" + customerId;
        ApiClient.getInstance().delete(context, url, null, new DeleteCustomerCallback2(this, pos));
    }

    private void updateFollowUp(String customerId, boolean followUp, int pos) {
        String url = "customers/" + customerId + "/followup/" + followUp;
        // The position and value are passed so the callback can put that row back if the change fails.
        ApiClient.getInstance().put(context, url, null, new FollowUpCallback3(this, pos, followUp), new int[0]);
    }

    void showCustomers(ArrayList<CustomerData> customerDatas) {
        if (customerDatas != null) {
            lastPageCount = customerDatas.size();
            // a page shorter than the page size means there is nothing more to load
            if (!(lastPageCount >= pageSize)) {
                view.setFootViewNomore();
            } else {
                view.setFootViewpreLoad();
            }
            customers.addAll(customerDatas);
        }
        TimestampLogger.logInfo("syj", (new StringBuilder("size===>")).append(customers.size()).toString());
        view.setAdapterData(customers);
    }

    public void loadMore() {
        // Example: after a full first page of 10, loading is false and 10 equals 10, so page
        // becomes 2. After a page of 7, nothing is sent.
        if (!loading && lastPageCount == pageSize) {
            view.setFootViewLoading();
            loading = true;
            if (customers != null && customers.size() > fetchOffset) {
                page = 1 + page;
            }
            requestCustomers();
        }
    }

    public void openCustomerDetail(int pos) {
        // A position equal to the list size is the footer row, so a tap there loads the next page
        // instead of opening a detail screen.
        if (customers == null || pos == customers.size()) {
            loadMore();
            return;
        } else {
            CustomerData customerData = customers.get(pos);
            TimestampLogger.logInfo("syj",
                    (new StringBuilder("  progressType=")).append(customerData.progressType).append(" id= ").append(customerData.id).append("  customerId= ").append(customerData.customerId).toString());
            Intent intent = new Intent(context, PrincipalInfoActivity.class);
            intent.putExtra("id", customers.get(pos).customerId);
            context.startActivity(intent);
            return;
        }
    }

    public void setFollowUp(int pos, boolean followUp) {
        updateFollowUp(customers.get(pos).customerId, followUp, pos);
    }

    public void refresh() {
        // Resets paging as if nothing were loaded. lastPageCount goes back to a full page so
        // loadMore works once the reply arrives.
        page = 1;
        lastPageCount = 10;
        if (customers != null) {
            customers.clear();
        }
        view.showDialog(context.getString(R.string.loading), true);
        requestCustomers();
    }

    public void removeCustomer(int pos) {
        CustomerData customerData = customers.get(pos);
        // DeleteCustomerCallback2 removes this index only after the server reports success.
        deleteCustomer(customers.get(pos).customerId, pos);
    }

    public void requestCustomers() {
        StringBuffer buffer = new StringBuffer();
        // Example: page 2 with pageSize 10 gives
        // customers/followed_by_industry_principals?page=2&size=10.
        buffer.append("customers/followed_by_industry_principals?page=").append(page).append("&size=").append(pageSize);

        ApiClient.getInstance().get(context, buffer.toString(), null, new CustomersLoadCallback(this), new int[0]);
    }

    public void showContactDialog(int pos) {
        DialogUtils.showCallDialog(activity, customers.get(pos).mobilePhone, customers.get(pos).customerName);
    }
}
