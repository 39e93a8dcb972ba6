/*
 * Shows how many allies the user has at three levels and opens the list for a chosen level, or the
 * invitation screen. AllyCountPresenter loads the totals and reports back through setCount. Views
 * and click handlers come from the @BindView and @ClickBind annotations, which ViewInjector
 * processes in initView.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.util.BindView;
import com.bravavex.shengyijie.activity.common.util.ClickBind;
import com.bravavex.shengyijie.activity.common.util.ViewInjector;
import com.bravavex.shengyijie.activity.presenter.AllyCountPresenter;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;
import com.bravavex.shengyijie.activity.view.contract.AllyCountView;

import data.AllyCount;

public class MyAllyActivity extends BaseActivity implements View.OnClickListener, AllyCountView {
    @BindView(viewId = R.id.rl_ally_one)
    @ClickBind
    RelativeLayout allyOneLayout;
    @BindView(viewId = R.id.rl_ally_two)
    @ClickBind
    RelativeLayout allyTwoLayout;
    @BindView(viewId = R.id.rl_ally_three)
    @ClickBind
    RelativeLayout allyThreeLayout;
    @BindView(viewId = R.id.btn_share)
    @ClickBind
    Button btn_share;

    @BindView(viewId = R.id.ally_one_count)
    TextView allyOneTextView;
    @BindView(viewId = R.id.ally_two_count)
    TextView allyTwoTextView;
    @BindView(viewId = R.id.ally_three_count)
    TextView allyThreeTextView;

    AllyCountPresenter presenter;

    @Override
    protected void initView() {
        super.initView();
        // Injection has to come before anything reads the annotated fields, and the click binding
        // connects each @ClickBind view to onClick below.
        ViewInjector.inject(this);
        ViewInjector.bindClickListeners(this, this);
        mTitleView.setText("我的盟友");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_ally);

        // The presenter is built only after setContentView, so the count views already exist when
        // setCount is called back.
        presenter = new AllyCountPresenter(this, this);
        presenter.loadGradeTotal();
    }

    @Override
    public void setCount(AllyCount count) {
        // A null result leaves the three counters as they were.
        if (count != null) {
            String one = count.gradeOne + "";
            String two = count.gradeTwo + "";
            String three = count.gradeThree + "";
            allyOneTextView.setText(one);
            allyTwoTextView.setText(two);
            allyThreeTextView.setText(three);
        }
    }

    @Override
    public void onClick(View v) {
        // Defaults to the ally list; each level row adds ally_level 1 to 3, and only the share
        // button switches to InvitationActivity. Any other id starts the list without a level.
        Intent intent = new Intent(myContext, MyAllysActivity.class);
        switch (v.getId()) {
            case R.id.rl_ally_one:
                intent.putExtra("ally_level", 1);
                break;
            case R.id.rl_ally_two:
                intent.putExtra("ally_level", 2);
                break;
            case R.id.rl_ally_three:
                intent.putExtra("ally_level", 3);
                break;
            case R.id.btn_share:
                intent = new Intent(myContext, InvitationActivity.class);
                break;
        }
        startActivity(intent);
    }
}
