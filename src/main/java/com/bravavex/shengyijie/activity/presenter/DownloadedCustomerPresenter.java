/*
 * Drives the list of customers fetched with source 2, filtered by an investment category and an
 * industry category chosen from popups. refresh clears the list and loads page 1. loadMore
 * advances page, and DownloadedCustomerCallback appends results through addCustomers or steps page
 * back on failure. filterType tells onCatalogSelected which catalog list a tapped position refers
 * to, and loadCatalogs must run before either filter is shown. An add-menu popup dims the window;
 * PopupClickListener and PopupDismissListener2 use popupWindow and activity to close it and undo
 * the dimming.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.ApiUrls;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.activity.SearchActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyDownloadedCustomerInfoActivity;
import com.bravavex.shengyijie.activity.view.contract.BaseView;
import com.bravavex.shengyijie.activity.view.contract.CustomerPopView;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

import data.CatalogData;
import data.CustomerData;

import java.util.ArrayList;

public class DownloadedCustomerPresenter extends BasePresenter {

    CustomerPopView view;

    /**
     * Holds the rows in load order; every position taken by the methods below indexes into this
     * list.
     */
    ArrayList<CustomerData> customers = new ArrayList<CustomerData>();
    private int lastLoadCount = 10;
    int page = 1;
    private int pageSize = 10;
    BaseActivity activity;

    public DownloadedCustomerPresenter(BaseActivity base, BaseView view) {
        super(base, view);
        this.view = (CustomerPopView) view;
        this.activity = base;

    }

    /**
     * Only called by DownloadedCustomerCallback with a non-null list. A page of pageSize or more
     * keeps the pre-load footer and anything shorter shows no-more. For example, 4 results set
     * lastLoadCount to 4, so loadMore stops until refresh.
     */
    void addCustomers(ArrayList<CustomerData> data) {
        lastLoadCount = data.size();
        if (lastLoadCount >= pageSize) {
            view.setFootViewpreLoad();
        } else {
            view.setFootViewNomore();
        }
        customers.addAll(data);
        view.setAdapterData(customers);
    }

    /**
     * A filter is added only when one is chosen and its catalogId parses to 0 or more, so the 全部
     * entries with id -1 leave it out. catalogId must be numeric, because Integer.parseInt throws
     * otherwise. Example: page 1 with investment 3 and no industry gives
     * customers?page=1&size=10&investment=3&source=2.
     */
    private String buildUrl() {

        StringBuffer url = new StringBuffer("customers");



        url.append("?page=").append(page).append("&size=").append(pageSize);

        if (selectedIndustry != null && Integer.parseInt(selectedIndustry.catalogId) >= 0) {
            url.append("&industry=").append(selectedIndustry.catalogId);
        }
        if (selectedInvestment != null && Integer.parseInt(selectedInvestment.catalogId) >= 0) {
            url.append("&investment=").append(selectedInvestment.catalogId);
        }
        url.append("&source=").append(2);
        return url.toString();

    }

    /**
     * Raised in loadCustomers, so refresh counts too, and lowered by DownloadedCustomerCallback;
     * while it is true, loadMore returns early.
     */
    boolean loading;

    /**
     * 加载更多
     */
    public void loadMore() {
        if (loading|| lastLoadCount != pageSize) {
            return;
        } else {
            view.setFootViewLoading();
        }

        // page moves forward only when customers are already shown; with an empty list the next
        // request repeats the current page.
        if (customers != null && customers.size() > 0) {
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
        // A position equal to the list size is one past the last customer and asks for the next
        // page instead of opening a detail screen.
        if (customers != null && position != customers.size()) {
            Intent intent = new Intent(context, MyDownloadedCustomerInfoActivity.class);
            intent.putExtra("id", customers.get(position).customerId);

            context.startActivity(intent);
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

        // Expects a valid index into customers; DownloadedFollowUpCallback handles the reply.
        updateFollowUp(customers.get(position).customerId, isUp, position);

    }

    private CatalogData selectedInvestment;
    private CatalogData selectedIndustry;
    private ArrayList<CatalogData> investments;
    private ArrayList<CatalogData> industries;
    PopupWindow popupWindow;

    public void showInvestmentFilter(final View v) {
        // Records which popup is open so that onCatalogSelected indexes investments rather than
        // industries.
        filterType = 1;
        view.showPopWindow(v, investments);
    }

    private int filterType;

    public void showIndustryFilter(final View v) {
        filterType = 2;
        view.showPopWindow(v, industries);

    }

    /**
     * position indexes the list last shown: industries for filterType 2, investments for
     * filterType 1. Either choice reloads from page 1.
     */
    public void onCatalogSelected(int position) {
        if (filterType == 2) {
            selectedIndustry = industries.get(position);
            view.setTv2(selectedIndustry.catalogName);
            refresh();
        } else if (filterType == 1) {
            selectedInvestment = investments.get(position);
            view.setTv1(selectedInvestment.catalogName);
            refresh();
        }
    }

    public void openSearch(View v) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("searchType", SearchType.SEARCH_DOWNLOAD_CUSTOMER);

        context.startActivity(intent);
    }

    /**
     * 刷新客户列表
     */
    public void refresh() {
        // Closes the filter popup first. It then resets page to 1 and lastLoadCount to 10 so
        // loadMore can run again after a short page, and clears the list before loading.
        view.closePopWindow();
        page = 1;
        lastLoadCount = 10;
        if (customers != null) {
            customers.clear();
        }

        view.showDialog(context.getString(R.string.loading), true);
        loadCustomers();
    }

    public void deleteItem(int p) {
        deleteCustomer(customers.get(p).customerId, p);
    }

    /**
     * 加载客户列表
     */
    public void loadCustomers() {
loading=true;
        String url = buildUrl();
        ApiClient.getInstance().get(context, url,
                null, new DownloadedCustomerCallback(this));
    }

    public void callCustomer(int position) {
        DialogUtils.showCallDialog(activity, customers.get(position).mobilePhone, customers.get(position).customerName);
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
                null, new DeleteCallback(this, p));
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
        ApiClient.getInstance().put(context, url,
                null, new DownloadedFollowUpCallback(this, p, followUp));
    }


    public void loadCatalogs() {
        // Both lists are rebuilt on every call. industries needs at least one default catalog, or
        // removing the last element throws. Each list then ends with a 全部 entry whose id -1 makes
        // buildUrl omit that filter.
        investments = new ArrayList<CatalogData>();
        industries = new ArrayList<CatalogData>();
        investments.addAll(MyApplication.getInstance().getTopCatalogs());
        industries.addAll(MyApplication.getInstance().getDefaultCatalogs());
        industries.remove(industries.size() - 1); // the home grid's 全部 (id 0)
        investments.add(new CatalogData("-1", "全部"));
        industries.add(new CatalogData("-1", "全部"));
    }

    public void onAddClick(View view) {

        showAddPopup(view);
    }

    private void showAddPopup(View view) {

        final View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_add, null);

        TextView dialog_add_frident = (TextView) popupView.findViewById(R.id.dialog_add_frident);
        TextView dialog_add_group = (TextView) popupView.findViewById(R.id.dialog_add_group);
        TextView dialog_qrcode = (TextView) popupView.findViewById(R.id.dialog_qrcode);

        Drawable drawableLeft1 = ContextCompat.getDrawable(context, R.mipmap.ic_contacts_popup_upload);
        Drawable drawableLeft2 = ContextCompat.getDrawable(context, R.mipmap.ic_contacts_popup_recommend);
        Drawable drawableLeft3 = ContextCompat.getDrawable(context, R.mipmap.ic_contacts_popup_introduce);

        dialog_add_frident.setCompoundDrawablesWithIntrinsicBounds(drawableLeft1, null, null, null);
        dialog_add_group.setCompoundDrawablesWithIntrinsicBounds(drawableLeft2, null, null, null);
        dialog_qrcode.setCompoundDrawablesWithIntrinsicBounds(drawableLeft3, null, null, null);

        dialog_add_frident.setText(R.string.customer_add_customer);
        dialog_add_group.setText(R.string.customer_add_project);
        dialog_qrcode.setText(R.string.customer_introduce);

        dialog_add_frident.setOnClickListener(popupClickListener);
        dialog_add_group.setOnClickListener(popupClickListener);
        dialog_qrcode.setOnClickListener(popupClickListener);
        // The true argument makes the popup focusable. The background drawable and
        // outside-touchable settings let a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole activity window while the popup is up; PopupDismissListener2 puts alpha
        // back to 1 when it is dismissed.
        lp.alpha = 0.8f;//窗口内容透明度
        activity.getWindow().setAttributes(lp);

        popupWindow.setOnDismissListener(new PopupDismissListener2(this));

        // Anchored below the tapped view and shifted right by half of that view's layout width.
        popupWindow.showAsDropDown(view, view.getLayoutParams().width / 2, 0);

    }

    /**
     * One listener is shared by the three menu rows and switches on the clicked view's id.
     */
    private View.OnClickListener popupClickListener = new PopupClickListener(this);
}
