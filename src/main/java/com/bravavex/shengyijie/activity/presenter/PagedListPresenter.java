/*
 * Base for paged list presenters. It holds the item list, the paging counters, which start at page
 * 1 with size 10, and the list view. load, loadMore and onEmpty do nothing here and are left for
 * subclasses to override.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.AdapterListView;

import java.util.ArrayList;

public class PagedListPresenter extends BasePresenter {
    /**
     * A raw list, so subclasses decide the item type.
     */
    protected ArrayList items = new ArrayList();
    protected boolean hasMore;
    protected int pageSize = 10;
    protected int pageIndex = 1;
    protected int limit = 10;
    protected AdapterListView adapterListView;
    protected BaseActivity activity;

    public PagedListPresenter(BaseActivity activity, AdapterListView adapterListView) {
        super(activity, adapterListView);
        this.activity = activity;
        this.adapterListView = adapterListView;
    }

    protected void onEmpty() {
    }


    public void load() {
    }

    public void loadMore() {

    }
}
