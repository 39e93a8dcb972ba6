/*
 * Lists the user's allies at one level, given by the ally_level extra. AllyListPresenter loads the
 * data whenever the screen starts and hands rows back through setAdapterData. Item clicks are
 * passed to the presenter by position.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.presenter.AllyListPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseListActivity;
import com.bravavex.shengyijie.activity.view.adapter.MyAllyAdapter;
import com.bravavex.shengyijie.activity.view.contract.PagedListView;

import java.util.ArrayList;

public class MyAllysActivity extends BaseListActivity implements PagedListView {

    int allyLevel = 0;

    AllyListPresenter presenter;

    MyAllyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so initView can already title the screen by level.
        allyLevel = getIntent().getIntExtra("ally_level", 0);

        super.onCreate(savedInstanceState);

        presenter = new AllyListPresenter(this, this, allyLevel);
    }

    @Override
    protected void initView() {
        super.initView();

        // Level 0, or any value other than 1 to 3, keeps the default title.
        switch (allyLevel) {
            case 1:
                mTitleView.setText("一级盟友");
                break;
            case 2:
                mTitleView.setText("二级盟友");
                break;
            case 3:
                mTitleView.setText("三级盟友");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onListItemClick(position);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloading in onStart refreshes the list each time the screen becomes visible again.
        presenter.load();
    }

    @Override
    public void setAdapterData(ArrayList al) {
        // The adapter is created and attached to slideListView only once; later loads only replace
        // its data.
        if (adapter == null) {
            adapter = new MyAllyAdapter(myContext);

            slideListView.setAdapter(adapter);
        }

        adapter.setAllies(al);
    }
}
