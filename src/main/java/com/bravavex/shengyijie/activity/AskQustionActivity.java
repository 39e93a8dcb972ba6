/*
 * Lets a user ask a question with a title, a content and a type picked from two radio buttons.
 * AskRadioListener keeps questionType in step with the chosen radio, and onClick checks the title
 * before starting AskCallback through execute2. That callback posts the fields, and on success it
 * returns the parsed new question to the caller and closes. questionType starts at -1, so a
 * question sent with no radio chosen carries type "-1".
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import android.content.Intent;

import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.UserPrefs;
import com.google.gson.Gson;
import com.bravavex.shengyijie.util.StringUtil;
import com.bravavex.shengyijie.util.ToastUtil;

public class AskQustionActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ask_qustion_layout);
		resetPosition();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.onPageStart("生意问答提问");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsAgent.onPageEnd("生意问答提问");
	}

	EditText titleInput;
	EditText contentInput;
	private RadioGroup typeGroup;
	RadioButton findBusinessRadio;
	RadioButton makeBusinessRadio;
	int questionType=-1;
	public void resetPosition() {
		titleText = (TextView) findViewById(R.id.title_top_name);
		findViewById(R.id.title_top_back).setOnClickListener(this);
		titleText.setText("提问");
		titleInput = (EditText) findViewById(R.id.quistion_title);
		contentInput = (EditText) findViewById(R.id.quistion_content);
		typeGroup = (RadioGroup) findViewById(R.id.ask_qustion_type);
		findBusinessRadio = (RadioButton) findViewById(R.id.ask_qustion_findbusiness);
		makeBusinessRadio = (RadioButton) findViewById(R.id.ask_qustion_makebusiness);
		findViewById(R.id.ask_qustion_submit).setOnClickListener(this);
		  // 选中事件时，
		typeGroup.setOnCheckedChangeListener(new AskRadioListener(this));
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_top_back:
			finish();
			break;
		case R.id.ask_qustion_submit:{
			// Only the title is required; the content may be sent empty.
			if (StringUtil.isEmpty(titleInput.getText().toString())) {
				ToastUtil.show("请输入问题标题");
				return;
			}
			AnalyticsAgent.onEvent(this, "businessquiz_three");
			// doRequest reads the inputs when the request runs, not at this click.
			execute2(requestCallback);
		}
			break;	
		default:
			break;
		}
	}
	TaskCallback<HttpRes> requestCallback = new AskCallback(this, this);

	/** The chosen radio gives the question's type: 0 找生意, 1 做生意 (as the detail shows it). */
	static class AskRadioListener implements RadioGroup.OnCheckedChangeListener {
		private final AskQustionActivity screen;

		AskRadioListener(AskQustionActivity screen) {
			this.screen = screen;
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The checked id is compared with the two radio ids; any other id leaves questionType
			// unchanged.
			if (checkedId == screen.findBusinessRadio.getId()) {
				screen.questionType = 0;
			} else if (checkedId == screen.makeBusinessRadio.getId()) {
				screen.questionType = 1;
			}
		}
	}

	/**
	 * Sends the question; the server answers with the new question, handed back to the list under
	 * "businessquiz".
	 */
	static class AskCallback extends TaskCallback<HttpRes> {
		private final AskQustionActivity screen;

		AskCallback(BaseActivity activity, AskQustionActivity screen) {
			super(activity);
			this.screen = screen;
		}

		@Override
		public void onPreExecute() {
			screen.showProgress();
		}

		@Override
		public HttpRes doRequest() {
			return HttpApi.post("mobile_question/ask", "user_id", UserPrefs.getUserId(screen),
					"title", screen.titleInput.getText().toString(), "content", screen.contentInput.getText().toString(),
					"type", String.valueOf(screen.questionType));
		}

		@Override
		public void onPostExecute(HttpRes result) {
			screen.hideProgress();
			// A null result shows a network toast, and an unsuccessful one shows the server msg;
			// in both cases the screen stays open for another try.
			if (result == null) {
				ToastUtil.show("网络不给力");
				return;
			}
			if (!result.isSuccess()) {
				ToastUtil.show(result.getMsg());
				return;
			}
			ToastUtil.show("提问成功");
			Intent data = new Intent();
			// The reply's msg is parsed by Gson into a BusinessQuizListBean and returned under
			// "businessquiz" with RESULT_OK.
			data.putExtra("businessquiz", new Gson().fromJson(result.getMsg(), BusinessQuizListBean.class));
			screen.setResult(RESULT_OK, data);
			screen.finish();
		}
	}
}
