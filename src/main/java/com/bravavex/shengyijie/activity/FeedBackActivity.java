/*
 * A feedback form that binds the submit text, back button and input field, then gives the back and
 * submit clicks to FeedBackBackListener and FeedBackSubmitListener, each built with this activity.
 * feedbackEdit, content and submitCallback have package visibility, so those helper classes in the
 * same package can reach them.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.HttpRes;

public class FeedBackActivity extends BaseActivity {

	private TextView submitText;
	private ImageButton backButton;
	EditText feedbackEdit;
	String content;
	ResponseCallback<HttpRes> submitCallback = new FeedbackCallback(this, this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_layout);

		resetPosition();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.d.a.f.a("意见反馈");
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.d.a.f.b("意见反馈");
	}

	public void resetPosition() {

		submitText = (TextView) findViewById(R.id.submit);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		feedbackEdit = (EditText) findViewById(R.id.feedback_content);

		backButton.setOnClickListener(new FeedBackBackListener(this));
		submitText.setOnClickListener(new FeedBackSubmitListener(this));
	}
}
