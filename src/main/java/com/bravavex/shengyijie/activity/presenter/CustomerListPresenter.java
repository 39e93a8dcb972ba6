/*
 * Drives a paged customer list for the signed-in user, mixing customers held in session storage
 * with pages fetched from the server. refresh resets paging, seeds the list from session storage
 * and loads page 1. loadMore and CustomerListCallback move page forward and back, and addCustomers
 * appends each successful reply and sets the footer state. CustomerListCallback,
 * DeleteCustomerCallback and FollowUpCallback read and change customers, page, loading and view
 * directly. Row actions open details, toggle follow-up, delete or call, and positions from the
 * view index straight into customers.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.user.AddCustomerActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ReAddCustomerInfoActivity;
import com.bravavex.shengyijie.activity.view.contract.BaseView;
import com.bravavex.shengyijie.activity.view.contract.CustomerListView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.CustomerData;

import java.util.ArrayList;

public class CustomerListPresenter extends BasePresenter {

    CustomerListView view;

    ArrayList<CustomerData> customers = new ArrayList<CustomerData>();
    /**
     * Size of the most recent page. loadMore only proceeds while this equals pageSize, so a short
     * reply (for example 7 of 10) stops further loading until refresh puts it back to 10.
     */
    private int lastLoadCount =10;
    private String userId;
    int page = 1;
    private int pageSize = 10;
    private BaseActivity activity;
    // 本地暂存客户的数量
    private int totalCount=0;
    public CustomerListPresenter(BaseActivity base, BaseView view) {
        super(base, view);
        this.view=(CustomerListView) view;
        this.activity=base;
        // Read once here, so every request from this presenter carries the id stored at
        // construction time.
        userId = MyApplication.getInstance().getPrefsStore().getUserId();
    }

    /**
     * 刷新客户列表
     */
    public void refresh() {
        page = 1;
        lastLoadCount = 10;
        if(customers!=null){
            customers.clear();
            // Session customers are placed ahead of any server data, and totalCount remembers
            // their count so loadMore can tell whether a server page has been appended yet.
            ArrayList<CustomerData> temp=MyApplication.getInstance().getSessionData().getAllCustomers();
            totalCount=temp.size();
            customers.addAll(temp);
        }
        view.showDialog(context.getString(R.string.loading), true);
        loadCustomers();
    }

    /**
     * 加载客户列表
     *
     */
    public void loadCustomers() {
        StringBuffer url = new StringBuffer("customers");

        // Example: page 2 with the default size gives
        // customers?page=2&size=10&userId=<id>&source=1.
        url.append("?page=" + page + "&size=" + pageSize+"&userId="+userId+"&source="+1);

        ApiClient.getInstance().get(context, url.toString(),
                null, new CustomerListCallback(this));
    }

    /**
     * Called by CustomerListCallback on a successful reply. A page of pageSize or more keeps the
     * pre-load footer, and a shorter one shows the no-more footer. The whole list, session
     * customers included, is handed to the adapter each time.
     */
    void addCustomers(ArrayList<CustomerData> data) {
        if (data != null) {
            lastLoadCount = data.size();
            if (lastLoadCount >= pageSize) {
                view.setFootViewpreLoad();
            } else {
                view.setFootViewNomore();
            }

            customers.addAll(data);
        }
        Logger.logInfo("syj","size===>"+customers.size());
        view.setAdapterData(customers);
    }
/**
 * Set by loadMore and cleared by CustomerListCallback, so a second loadMore while a request is in
 * flight returns at once; refresh does not set it.
 */
boolean loading;
    /**
     * 加载更多
     */
    public void loadMore() {
        if (loading||lastLoadCount!=pageSize)
            return;
        else {
            view.setFootViewLoading();
            loading=true;
        }

        // page only advances once the list holds more than the session customers, meaning a server
        // page has arrived. Example: 3 session customers plus 10 from page 1 gives 13 > 3, so page
        // becomes 2. With only session customers, the current page is requested again.
        if (customers != null && customers.size() > totalCount) {
            page++;
        }
        loadCustomers();
    }

    /**
     * 点击客户列表查看客户信息
     *
     * @param position 点击的位置
     */
    public void openCustomerDetail(int position) {
        // A position equal to the list size lies one past the last customer and is treated as a
        // request for the next page.
        if (customers != null && position != customers.size()) {

            CustomerData cData=customers.get(position);
            Logger.logInfo("syj","  progressType="+cData.progressType+" id= "+cData.id+"  customerId= "+cData.customerId);
            // Entries with progressType 6 and a positive local id open ReAddCustomerInfoActivity
            // for a result (request code 10032), keyed by id. All others open
            // MyCustomerInfoActivity keyed by customerId.
            if (cData.progressType==6 && cData.id>0) {
                Intent intent = new Intent(context, ReAddCustomerInfoActivity.class);
                long id = customers.get(position).id;
                String name = customers.get(position).customerName;
                intent.putExtra("id", id);
                view.startActivityForResult(intent,10032);
            } else {
                Intent intent = new Intent(context, MyCustomerInfoActivity.class);
                intent.putExtra("id", customers.get(position).customerId);

                context.startActivity(intent);
            }
        } else {
            loadMore();
        }
    }

    /**
     * 设置用户是否关注
     *
     * @param position 客户在list中的位置
     * @param isUp     true关注 false取消关注
     */
    public void setFollowUp(int position, boolean isUp) {

        if (customers != null && customers.size() > position) {
            updateFollowUp(customers.get(position).customerId, isUp, position);
        }
    }

    /**
     * 添加一个新客户
     */
    public void addCustomer(View view) {
        activity.startActivityForResult(new Intent(context, AddCustomerActivity.class),0);
    }

    /**
     * @param position 在customers中的位置
     */
    public void deleteCustomerAt(int position) {
        if (customers != null && customers.size() > position) {
            view.showToast(customers.get(position).customerName);
            CustomerData cData=customers.get(position);
            // progressType 6 entries are deleted from session storage by local id, and the row is
            // removed only when that call returns 0 or more. Other entries are deleted on the
            // server, and DeleteCustomerCallback removes the row on success.
            if(cData.progressType==6){
               int resutl = MyApplication.getInstance().getSessionData().deleteCustomer(cData.id);
                if(resutl>=0){
                    customers.remove(position);
                    view.setAdapterData(customers);
                }

            }else{
                deleteCustomer(customers.get(position).customerId, position);

            }
        }
    }

    /**
     * 删除一个客户
     *
     * @param cid customerId
     * @param p   在list中的位置
     */
    private void deleteCustomer(String cid, int p) {
        String url = ApiUrls.customerUrl(cid);
        ApiClient.getInstance().delete(context, url,
                null, new DeleteCustomerCallback(this,p));
    }

    /**
     * 修改一个客户的关注，即可以关注取消关注
     *
     * @param cid      customerId
     * @param followUp true关注 false取消关注
     * @param p        在list中的位置
     */
    private void updateFollowUp(final String cid, final boolean followUp, final int p) {

        String url = ApiUrls.customerFollowupUrl(cid, followUp);
        ApiClient.getInstance().put(context, url, null, new FollowUpCallback(this,p,followUp));
    }

    public void callCustomer(int position) {

        if (customers != null && customers.size() > position) {
            DialogUtils.showCallDialog(activity, customers.get(position).mobilePhone,customers.get(position).customerName);
        }
    }
}
