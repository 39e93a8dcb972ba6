package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravavex.shengyijie.activity.R;

/**
 * 生意测评 entry: a short note and a start button. The question screen loads the test itself; this
 * screen closes when the test starts, so leaving the test returns to the screen that opened it.
 */
public class BusinessEvaluationActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_evaluation);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleView.setText("生意测评");
        findViewById(R.id.btn_start_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity also sends the title bar's right-hand buttons here.
        if (v.getId() == R.id.btn_start_test) {
            startActivity(new Intent(this, BusinessTestQuestionActivity.class));
            finish();
        }
    }
}
