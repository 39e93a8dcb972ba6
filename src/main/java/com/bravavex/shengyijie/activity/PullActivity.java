/*
 * Base for list screens that inflates a load-more footer in onCreate and exposes its spinner and
 * text parts, so subclasses can attach and toggle them; loading and pageCount are not read here.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;

/**
 * 列表页面父activity，提供底部加载更多视图
 *
 */
public abstract class PullActivity extends BaseActivity {

    /** 底部加载更多对象*/
    public View loadMoreView;

    public TextView loadMoreText;

    /** 底部加载中对象*/
    public View loadingView;

    boolean loading = false;

    public int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent, so it appears only once a subclass adds it to a list.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.loadmore_layout, null);

        loadingView = loadMoreView.findViewById(R.id.llyt_loading);
        loadMoreText = ((TextView) loadMoreView.findViewById(R.id.txt_more));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.trackPage("PullActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.trackPage("PullActivity");
    }
}
