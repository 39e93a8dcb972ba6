/*
 * Shows the recommendations loaded by RecommendPresenter in a list. The adapter starts empty in
 * onCreate, and the presenter fills it later through setData.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.presenter.RecommendPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.adapter.RecommendAdapter;
import com.bravavex.shengyijie.activity.view.contract.RecommendListView;

import data.RecommendData;

import java.util.ArrayList;

public class MyRecommendActivity extends BaseActivity implements RecommendListView {
    //自定义adapter
    private RecommendAdapter myAdapter;
    //容器
    private ArrayList<RecommendData> mData;

    private ListView lv_recommend;

    RecommendPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend);
        lv_recommend = (ListView) findViewById(R.id.lv_recommend);
        mTitleView.setText(R.string.customer_added_project);
        // The adapter is attached before loading starts so that setData always has a list to fill.
        myAdapter = new RecommendAdapter(myContext);
        lv_recommend.setAdapter(myAdapter);
        presenter = new RecommendPresenter(this, this);
        presenter.loadRecommendations();
    }

    @Override
    public void setData(ArrayList<RecommendData> mData) {
        // Hands the list to the adapter; the parameter hides the field of the same name, which
        // this line does not change.
        myAdapter.setRecommendList(mData);
    }
}
