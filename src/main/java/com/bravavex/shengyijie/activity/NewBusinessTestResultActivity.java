/*
 * Shows a short summary of a business test result with the stage title in orange and leads to the
 * full report. start() puts the result bean and its raw JSON into the intent; onCreate reads both
 * back and resetPosition renders the summary. The report button asks users without a stored user
 * id to log in first, and onActivityResult opens the report once that login returns 1001.
 */
package com.bravavex.shengyijie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.SYTestResultBean;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.UserPrefs;

public class NewBusinessTestResultActivity extends BaseActivity implements View.OnClickListener{

	private TextView titleView;
	private SYTestResultBean result;
	private TextView contentView;
	private String json;
	
	@Override
	protected void onCreate(@SuppressWarnings("unused") Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_test_result_layout);
		// Both extras come from start(); the json string is only passed on to the detail screen.
		result = (SYTestResultBean) getIntent().getSerializableExtra("result");
		json = getIntent().getStringExtra("json_value");
		resetPosition();
	}
	
	public void resetPosition() {
		titleView = (TextView) findViewById(R.id.tv_test_title);
		titleView.setText("生意测评结果简述");
		
		contentView = (TextView) findViewById(R.id.test_content);
		
		findViewById(R.id.report_detail_btn).setOnClickListener(this);
		findViewById(R.id.bt_back).setOnClickListener(this);
		
		String str = result.getReport_content();
		String title = result.getStage_title();
		// Every occurrence of the stage title is wrapped in an orange font tag before the whole
		// text is rendered through Html.fromHtml.
		str = str.replace(title, "<font color=\"#ff6600\">"+title+"</font>");

		contentView.setText(Html.fromHtml(str.toString().trim()));
	}
	
	@Override
    protected void onResume(){
		super.onResume();
		com.d.a.f.a("生意测评报告概述");
	}
	
	@Override
    protected void onPause(){
		super.onPause();
		com.d.a.f.b("生意测评报告概述");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
	    	case R.id.report_detail_btn: // 查看报告详情 
	    		com.d.a.f.a(this,"businessquiz_one");
	    			// An empty user id means no login, so the login screen opens with request code
	    			// 0 instead of the detail screen.
	    			if(StringUtil.isEmpty(UserPrefs.getUserId(this))){
	    				Intent it = new Intent(this, SubLoginActivity.class);
	    				it.putExtra("className", "BusinessTestResultActivity");
	    				startActivityForResult(it, 0);
	    			} else {
	    				BusinessTestResultDetailActivity.start(this, json, result.getReport_id());
	    			}
	    		break;
			case R.id.bt_back:
				finish();
				break;
		}
	}
	
	public static void start(Context context, SYTestResultBean strb, String json){
        Intent intent = new Intent();
        intent.putExtra("result", strb);
        intent.putExtra("json_value", json);
        intent.setClass(context, NewBusinessTestResultActivity.class);
        context.startActivity(intent);
    }
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
		// Only result code 1001 counts as a finished login; this screen then opens the detail
		// report and finishes itself.
		if(resultCode==1001){ // 如果登陆完成，直接跳转至测评查看界面
			BusinessTestResultDetailActivity.start(this, json, result.getReport_id());
			this.finish();
		}
	}
}
