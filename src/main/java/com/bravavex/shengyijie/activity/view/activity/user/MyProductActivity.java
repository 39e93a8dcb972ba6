/*
 * Lists the user's projects through ProjectListPresenter, with a search bar in place of the title.
 * An optional "isSelect" intent extra switches the presenter into selection mode before the first
 * refresh. The presenter drives the screen through the ProjectSearchListView callbacks: list data,
 * the right-hand text button, the empty view and closing via Destory. Search, share and row clicks
 * are passed straight to the presenter.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.ProjectListPresenter;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.List1Adapter;
import com.bravavex.shengyijie.activity.view.contract.ProjectSearchListView;

import data.ProjectListData;

import java.util.List;

public class MyProductActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ProjectSearchListView {

    @BindView(viewId = R.id.listview_mine_list)
    private ListView listview;

    @BindView(viewId = R.id.listview_mine_none)
    private LinearLayout none;

    @BindView(viewId = R.id.empty_text)
    private TextView empty_text;

    /**
     * Stays false unless the intent carries the ISSELECT extra.
     */
    private boolean isSelect;
    public static final String ISSELECT = "isSelect";

    ProjectListPresenter presenter;
    List1Adapter adapter;

    /**
     * Lets the presenter close this screen.
     */
    @Override
    public void Destory() {
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        // Binds the annotated fields, which the lines below use at once.
        ViewInjector.inject(this);
        mTitleView.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        base_search.setOnClickListener(this);
        empty_text.setText(R.string.msg_none_product);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_search:
                // Hides the soft keyboard before the presenter starts the search.
                hideKeyBoard();
                presenter.onSearchClick(v);
                break;
            // This view only gets this listener once setRightText has been called.
            case R.id.base_right_txt:
                presenter.onShareClick(v);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_share_one);
        if (getIntent().hasExtra(ISSELECT)) {
            isSelect = getIntent().getBooleanExtra(ISSELECT, false);
        }
        presenter = new ProjectListPresenter(this, this);
        // Set before refresh so the first load already knows whether rows are selectable.
        presenter.setSelectMode(isSelect);
        presenter.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position goes straight to the presenter; no header rows are added here.
        presenter.selectItem(position);
    }

    @Override
    public void setListData(List<ProjectListData> list, boolean isSelectMode) {
        // The adapter is built on the first data only, so checkbox visibility is fixed by that
        // first call's isSelectMode; later calls just replace the projects.
        if (adapter == null) {
            adapter = new List1Adapter(this);
            listview.setAdapter(adapter);
            adapter.setCheckBoxVisible(isSelectMode);
            adapter.setFlagVisible(true);
        }
        adapter.setProjects(list);
    }

    @Override
    public void setRightText(String text) {
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setText(text);
        mRightTextView.setOnClickListener(this);
    }

    @Override
    public void showNoneView(boolean show) {
        // Shows either the empty layout or the list, never both.
        if (show) {
            none.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
        } else {
            none.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        }
    }
}
