/*
 * Shows the page from the url extra in a full-screen WebView, with a progress dialog until loading
 * finishes. The back key first steps back through the page history via goBack. When started with
 * IsNotification true, both the back key and the title back action then open MainActivity with
 * CLEAR_TOP instead of simply leaving.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 
 * 内容详情
 * 
 *
 */
public class WebActivity extends BaseActivity{

	/** 加载数据的WebView */
	private WebView mWebView;
	/** 是否点击通知过来的 */
	private boolean IsNotification = false;
	ProgressDialog mProgressDialog;
	private String url;

	@Override
	protected void backClick() {
		// When opened from a notification, back starts MainActivity with CLEAR_TOP, which clears
		// activities above an existing instance, instead of taking the default back action.
		if (IsNotification) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(myContext, MainActivity.class);
			startActivity(intent);
		} else {
			super.backClick();
		}
	}

	@Override
	protected void initView() {
		super.initView();
		mTitleView.setText("详情");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IsNotification = getIntent().getBooleanExtra("IsNotification", false);
		url =  getIntent().getStringExtra("url");
		mWebView = new WebView(this);
		setContentView(mWebView);
		mWebView.setContentDescription("页面加载中...");
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(true);
		initWebView(mWebView);
		// The dialog is created only for a non-empty url, so mProgressDialog stays null otherwise.
		if (!TextUtils.isEmpty(url)) {
			showProgressDialog("网页加载中...");
			mWebView.loadUrl(url);
		}
		// Replaces the plain client set in initWebView: a finished page closes the dialog, and
		// links load in this same view.
		mWebView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				mProgressDialog.dismiss();
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void initWebView(WebView _WebView) {
		_WebView.getSettings().setJavaScriptEnabled(true);
		_WebView.setWebViewClient(new WebViewClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Page history is used first, so the back key only leaves or redirects once canGoBack
			// is false.
			if (goBack()) {
				return true;
			}
			if (IsNotification) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setClass(myContext, MainActivity.class);
				startActivity(intent);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 按返回键时，如果webview可以返回则执行返回前一页的操作，返回true；如果不可以则返回false
	 */
	private boolean goBack() {
		boolean result = false;
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				result = true;
			}
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// A page still loading leaves its dialog showing; it closes with the screen.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	private void showProgressDialog(String sMessage) {
		// The dialog is indeterminate and cancelable, and its cancel listener does nothing, so
		// dismissing it with back leaves the page loading.
		mProgressDialog = ProgressDialog.show(this, null, sMessage, true, true);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
		});
	}
}
