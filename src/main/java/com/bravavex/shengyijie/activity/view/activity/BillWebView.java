/*
 * Shows the web page named by the "url" extra in a WebView that fills the screen, with head_title
 * in the title bar. The right-hand text opens the leave-word screen for the project, and the
 * right-hand image, shown only when a phone extra is present, opens the call dialog.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 项目招商方案：网页显示，标题栏右侧可拨打电话、留言
 */
public class BillWebView extends BaseActivity implements View.OnClickListener {
	private String title;
	private String phone;
	private String projectId;
	private int leaveWordType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getIntent().getStringExtra("head_title");
		phone = getIntent().getStringExtra("phone");
		projectId = getIntent().getStringExtra("projectid");
		// An absent leaveWordType extra defaults to 1 and is passed on as it stands.
		leaveWordType = getIntent().getIntExtra("leaveWordType", 1);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps links loading inside this WebView instead of handing them to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String url = getIntent().getStringExtra("url");
		// A missing or empty url leaves the page blank.
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText(title);
		mRightTextView.setText("留言");
		mRightTextView.setVisibility(View.VISIBLE);
		// With no phone number there is nothing to call, so the image is hidden.
		mRightImageView.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The title-bar views are matched by identity, not by id.
		if (v == mRightImageView) {
			showCallDialog(phone, title);
		} else if (v == mRightTextView) {
			Intent intent = new Intent(this, ProjectLeaveWordActivity.class);
			intent.putExtra("leaveWordType", leaveWordType);
			intent.putExtra("project_id", projectId);
			startActivity(intent);
		}
	}
}
