package com.bravavex.shengyijie.activity.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.AdapterView;

import com.roamer.slidelistview.SlideListView;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.contract.AdapterListView;
import com.bravavex.shengyijie.activity.view.widget.FooterView;

/**
 * A screen that is one paged list. onCreate sets the list layout, so a subclass reads its extras
 * before calling super.onCreate and sets its title in initView. The load-more footer is the row
 * after the last item: a tap on it reaches onItemClick with a position equal to the item count.
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterListView {

    protected SlideListView slideListView;

    // 页脚控件
    protected FooterView mFootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
    }

    @Override
    protected void initView() {
        super.initView();
        slideListView = (SlideListView) findViewById(R.id.slide_listView);
        mFootView = (FooterView) LayoutInflater.from(myContext).inflate(R.layout.load_more, null);
        // The footer goes in before the subclass sets its adapter, which older platform versions
        // require.
        slideListView.addFooterView(mFootView);
        slideListView.setOnItemClickListener(this);
    }

    @Override
    public void setFootViewLoading() {
        mFootView.showLoading();
    }

    @Override
    public void setFootViewNomore() {
        mFootView.showNoMore();
    }

    @Override
    public void setFootViewpreLoad() {
        mFootView.showIdle();
    }
}
