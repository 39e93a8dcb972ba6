/*
 * Shows a short summary of a business test result and leads to the full report, asking the user to
 * log in first when no user id is stored. actionStart packs the result object and a JSON string
 * into the Intent. onCreate reads both before setContentView, because initView uses the result at
 * once. The detail screen receives the JSON string and the report id.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

import data.TestResultData;

public class NewBusinessTestResultActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * TestResultData travels as a Serializable extra and is read back with getSerializableExtra.
	 */
	public static void actionStart(Context context, TestResultData result, String json_value){
		Intent intent = new Intent();
		intent.putExtra("result", result);
		intent.putExtra("json_value", json_value);
		intent.setClass(context, NewBusinessTestResultActivity.class);
		context.startActivity(intent);
	}
	private TextView contentText;
	private TestResultData bean;
	private String json_value;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView, whose initView shows the result.
		bean = (TestResultData) getIntent().getSerializableExtra("result");
		json_value = getIntent().getStringExtra("json_value");
		setContentView(R.layout.activity_new_test_result);
	}

	@Override
	protected void initView(){
		super.initView();
		mTitleView.setText("生意测评结果简述");
		contentText = (TextView)findViewById(R.id.test_content);
		findViewById(R.id.report_detail_btn).setOnClickListener(this);
		// Every occurrence of stage_title inside report_content is wrapped in an orange font tag
		// before HTML rendering, so the stage name stands out. Both strings must be non-null.
		String content = bean.report_content.replace(bean.stage_title, "<font color=\"#ff6600\">" + bean.stage_title + "</font>");
		
		contentText.setText(Html.fromHtml(content.toString().trim()));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1001:
			BusinessTestResultDetailActivity.actionStart(this, json_value, bean.report_id);
			finish();
			break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		int resId = v.getId();
		switch (resId) {
		case R.id.report_detail_btn:
			// A non-empty stored user id counts as logged in.
			if(!CommonUtils.isEmpty(MyApplication.getInstance().getPrefsStore().getUserId())){
				BusinessTestResultDetailActivity.actionStart(this, json_value, bean.report_id);
			}else{
				Intent intent = new Intent(this, SubLoginActivity.class);
				// The className extra tells the login screen which caller started it;
				// onActivityResult never examines request code 0.
				intent.putExtra("className", "BusinessTestResultActivity");
				startActivityForResult(intent, 0);
			}
			
			break;
		}
		
	}
}
