/*
 * Drives a product search screen that can also act as a single-item picker. onSearch checks the
 * network and requests products through SearchPresenter. ProductSearchCallback hands the reply
 * back to showProducts, which parses it into the list shown by the view. Item clicks and confirm
 * do anything only when the screen was opened with SEARCH_PRODUCT. Clicks move one selection flag
 * between ProjectListData items. Confirm returns the selected product in a "bundle" extra with
 * RESULT_OK and closes the screen.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.EmptyType;
import com.bravavex.shengyijie.activity.common.SearchType;
import com.bravavex.shengyijie.activity.model.net.ApiClient;
import com.bravavex.shengyijie.activity.view.contract.ResultListView;

import data.ProjectListData;

import java.util.ArrayList;

public class ProductSearchPresenter extends BasePresenter {

    private ResultListView view;

    private ProjectListData selectedProject;

    private SearchType fromType;

    public ProductSearchPresenter(Context context, ResultListView view, SearchType fromType) {
        super(context, view);
        this.view = view;
        this.fromType = fromType;
    }

    /**
     * Holds the last parsed search result. selectProject indexes into it, so clicks must come
     * after a completed search.
     */
    ArrayList projects;

    private void selectProject(int index) {
        ProjectListData data = (ProjectListData) projects.get(index);
        // Clicking the item already selected does nothing. Otherwise the new item is flagged, the
        // old one is unflagged and the list is redrawn, so at most one item shows as selected.
        if (data != selectedProject) {
            data.isSelect = true;
            if (selectedProject != null)
                selectedProject.isSelect = false;
            selectedProject = data;
            view.setData(projects);
        }
    }

    private void confirmSelection() {
        if (selectedProject == null) {
            view.showToast("请先选择要发送的内容");
            return;
        }
        // The result carries resource "product" plus the product's id, slogan, name and promotion
        // image under fixed keys for the caller to read.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("resource", "product");
        bundle.putString("id", selectedProject.pro_id);
        bundle.putString("content", selectedProject.pro_slogan);
        bundle.putString("title", selectedProject.pro_name);
        bundle.putString("imgurl", selectedProject.pro_promotion);
        intent.putExtra("bundle", bundle);
        view.setResult(Activity.RESULT_OK, intent);
        view.Destory();
    }

    public void onItemClick(int position) {
        if (fromType == SearchType.SEARCH_PRODUCT) {
            selectProject(position);
        }
    }

    public void onConfirm(View view) {
        if (fromType == SearchType.SEARCH_PRODUCT) {
            confirmSelection();
        }
    }

    public void onSearch(String key) {
        // When offline, the network-error empty view is shown and no request is sent.
        if (showEmptyState())
            return;
        // The key is URI-encoded before it is put into the request.
        SearchPresenter.requestProducts(context, Uri.encode(key), new ProductSearchCallback(this));
    }

    void showProducts(String result) {
        projects = SearchPresenter.parseProducts(result);
        view.setData(projects);
    }


    /**
     * Returns true only when offline, after showing the network-error empty view. When online it
     * shows the search-nothing empty view and returns false.
     */
    public boolean showEmptyState() {
        boolean ret = false;
        if (!CommonUtils.isNetworkAvailable(context)) {
            view.showEmptyView(EmptyType.Empty_TYPE_NET_ERROR);
            ret = true;
        } else
            view.showEmptyView(EmptyType.Empty_TYPE_SEARCHNOTHING);
        return ret;
    }
}

/**
 * Forwards the raw search reply to showProducts. No parsing or error handling happens in this
 * class.
 */
class ProductSearchCallback implements ApiClient.ResultCallback {
    final ProductSearchPresenter presenter;

    ProductSearchCallback(ProductSearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void resultData(String result) {
        presenter.showProducts(result);
    }
}
