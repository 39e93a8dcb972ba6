/*
 * Shows the share guide: a WebView loads one fixed page in onCreate, and initView titles the
 * screen.
 */
package com.bravavex.shengyijie.activity.view.activity.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.activity.BaseActivity;

public class ShareGuideActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_guide);
		webView = (WebView) findViewById(R.id.webview);
		// No WebView settings are changed first, so the page loads with WebView defaults.
		webView.loadUrl("http://m.app.example/html/app/share_guide.html");
	}
	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("分享指南");
	}
}
