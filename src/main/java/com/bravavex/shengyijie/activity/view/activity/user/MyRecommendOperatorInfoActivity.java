/*
 * Shows one introduced operator's profile, read-only, loaded by OperatorPresenter using the "id"
 * intent extra. The presenter fills the screen through the CustomerProfileView setters. Without
 * that extra the screen closes at once. setCrmStatus also picks the status badge's colour from the
 * status id.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.OperatorPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.CustomerProfileView;

import data.CatalogData;

public class MyRecommendOperatorInfoActivity extends BaseActivity implements CustomerProfileView{
    @BindView(viewId = R.id.tv_phone)
    private TextView phoneView;
    @BindView(viewId = R.id.tv_name)
    private TextView nameView;
    @BindView(viewId = R.id.tv_email)
    private TextView emailView;
    @BindView(viewId = R.id.tv_industry)
    private TextView industryView;

    @BindView(viewId = R.id.tv_know)
    private TextView konwView;
    @BindView(viewId = R.id.tv_gone)
    private TextView goneView;
    @BindView(viewId = R.id.tv_recommend)
    private TextView recommendView;
    @BindView(viewId = R.id.tv_intention)
    private TextView intentionView;

    /**
     * Status badge; it stays as the layout defines it until setCrmStatus is called.
     */
    @BindView(viewId = R.id.tv_flag)
    private TextView tv_flag;

    @BindView(viewId = R.id.tv_address)
    private TextView locationTextView;


    OperatorPresenter presenter;

    @Override
    protected void initView() {
        super.initView();
        ViewInjector.inject(this);
        mTitleView.setText("详情");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend_operator_info);
        presenter = new OperatorPresenter(this, this);
        Intent intent = getIntent();
        // Without the "id" extra nothing is loaded and the activity finishes at once.
        if (intent.hasExtra("id")) {
            String id = intent.getStringExtra("id");
            presenter.loadOperator(id);
        }else {
            finish();
        }
    }

    @Override
    public void setPhone(String phone) {
        phoneView.setText(phone);
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setEmail(String email) {
        emailView.setText(email);
    }

    @Override
    public void setIsKnow(boolean isKnow) {
        // Booleans are shown as the Chinese words for yes and no.
        konwView.setText(isKnow ? "是" : "否");
    }

    @Override
    public void setIsGone(boolean isGone) {
        goneView.setText(isGone ? "是" : "否");
    }

    @Override
    public void setIntention(String intention) {
        intentionView.setText(intention);
    }

    @Override
    public void setInustry(String industry) {
        industryView.setText(industry);
    }

    @Override
    public void setRecommend(String customerName) {
        recommendView.setText(customerName);
    }

    @Override
    public void setAddress(String address) {
        locationTextView.setText(address);
    }


    /**
     * Null hides the badge. Otherwise catalogId must be a decimal integer string: ids 0, 1 and 6
     * get the gray background and any other id gets orange, e.g. "6" is gray and "3" is orange.
     */
    @Override
    public void setCrmStatus(CatalogData data) {
        if (data != null) {
            tv_flag.setVisibility(View.VISIBLE);
            tv_flag.setText(data.catalogName);
            int f = Integer.parseInt(data.catalogId);
            if (f == 0 || f == 1 || f == 6) {
                tv_flag.setBackgroundResource(R.drawable.lad_relation_gray);
            } else {
                tv_flag.setBackgroundResource(R.drawable.lad_relation_orange);
            }
        } else
            tv_flag.setVisibility(View.GONE);
    }
}
