/*
 * Collects a message and at least one of six partnership types for the partnership named by the
 * "id" and "name" extras, then posts them. exitApp checks the text and builds selectedTypes from
 * the checked boxes. It then starts PartnerCallback through execute2, which reads the id, the
 * types and the text at send time. On success the callback returns is_join 1 to the caller and
 * closes the screen.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyPatnterActivity extends BaseActivity implements View.OnClickListener {
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each extra replaces its "" default only when present; setContentView then comes before
		// resetPosition looks up views.
		if(getIntent()!=null&&getIntent().getStringExtra("id")!=null){
			partnerId=getIntent().getStringExtra("id");
		}
		if(getIntent()!=null&&getIntent().getStringExtra("name")!=null){
			partnerName=getIntent().getStringExtra("name");
		}
		type=getIntent().getIntExtra("type",0);
		setContentView(R.layout.apply_partner_layout);
		resetPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("申请成为合伙人");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("申请成为合伙人");
	}

	String partnerId = "";
	JSONArray selectedTypes;
	private CheckBox partnerTypeBox1, partnerTypeBox2, partnerTypeBox3,
			partnerTypeBox4, partnerTypeBox5, partnerTypeBox6;

	public void resetPosition() {
		findViewById(R.id.business_quiz_back).setOnClickListener(this);
		findViewById(R.id.business_quiz_submit).setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.tv_apply_name);
		partnerTypeBox1 = (CheckBox) findViewById(R.id.checkBox1);
		partnerTypeBox2 = (CheckBox) findViewById(R.id.checkBox2);
		partnerTypeBox3 = (CheckBox) findViewById(R.id.checkBox3);
		partnerTypeBox4 = (CheckBox) findViewById(R.id.checkBox4);
		partnerTypeBox5 = (CheckBox) findViewById(R.id.checkBox5);
		partnerTypeBox6 = (CheckBox) findViewById(R.id.checkBox6);

		contentInput = (EditText) findViewById(R.id.quistion_content);
		// The name sits inside a font tag, so it shows in its own color within the sentence.
		nameText.setText(Html.fromHtml(
				"给<font color=\"#FE8D52\">" + partnerName + "</font>发送消息"));
	}

	private TextView nameText;
	private String partnerName = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.business_quiz_back:
			finish();
			break;
		case R.id.business_quiz_submit:
			AnalyticsAgent.onEvent(this, "applypatntersubmit");
			// exitApp declares JSONException from building the type objects; if one is thrown, it
			// is printed here and no request is sent.
			try {
				exitApp();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	EditText contentInput;
	TaskCallback<HttpRes> requestCallback = new PartnerCallback(this, this);

	public void exitApp() throws JSONException {

		// Empty text stops here, before any checkbox is read.
		if (StringUtil.isEmpty(contentInput.getText().toString())) {
			ToastUtil.show("请输入您想说的话");
			return;
		} else {
			// Rebuilt on every submit, so boxes checked on an earlier try but not now are dropped;
			// boxes 1 and 4 give [{"value":"1"},{"value":"4"}].
			selectedTypes = new JSONArray();
			if (partnerTypeBox1.isChecked()) {
				JSONObject obj = new JSONObject();
				obj.put("value", "1");
				selectedTypes.put(obj);
			}
			if (partnerTypeBox2.isChecked()) {
				JSONObject obj = new JSONObject();
				obj.put("value", "2");
				selectedTypes.put(obj);
			}
			if (partnerTypeBox3.isChecked()) {
				JSONObject obj = new JSONObject();
				obj.put("value", "3");
				selectedTypes.put(obj);
			}
			if (partnerTypeBox4.isChecked()) {
				JSONObject obj = new JSONObject();
				obj.put("value", "4");
				selectedTypes.put(obj);
			}
			if (partnerTypeBox5.isChecked()) {
				JSONObject obj = new JSONObject();
				obj.put("value", "5");
				selectedTypes.put(obj);
			}
			if (partnerTypeBox6.isChecked()) {
				JSONObject obj = new JSONObject();
				obj.put("value", "6");
				selectedTypes.put(obj);
			}
			// With no box checked, only a toast is shown and nothing is sent.
			if (selectedTypes.length() <= 0) {
				ToastUtil.show("请至少选择一个合伙类型！");
			} else {
				execute2(requestCallback);
			}
		}
	}


	/**
	 * Sends the message with the chosen partnership types to the partnership's starter; once sent,
	 * hands back is_join 1 and closes.
	 */
	static class PartnerCallback extends TaskCallback<HttpRes> {
		private final ApplyPatnterActivity screen;

		PartnerCallback(BaseActivity activity, ApplyPatnterActivity screen) {
			super(activity);
			this.screen = screen;
		}

		@Override
		public void onPreExecute() {
			screen.showProgress();
		}

		@Override
		public HttpRes doRequest() {
			// The type array is sent as its JSON text.
			return HttpApi.post("mobile_partner/apply", "id", screen.partnerId, "user_id", UserPrefs.getUserId(screen),
					"types", screen.selectedTypes.toString(), "content", screen.contentInput.getText().toString());
		}

		@Override
		public void onPostExecute(HttpRes result) {
			screen.hideProgress();
			// A null result shows a network error; otherwise the server msg is shown either way,
			// and only a success closes the screen.
			if (result == null) {
				ToastUtil.showNetworkError();
				return;
			}
			ToastUtil.show(result.getMsg());
			if (result.isSuccess()) {
				screen.setResult(RESULT_OK, new Intent().putExtra("is_join", 1));
				screen.finish();
			}
		}
	}
}
