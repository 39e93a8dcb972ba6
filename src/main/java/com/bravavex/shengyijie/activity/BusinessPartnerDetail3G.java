/*
 * Reads the BusinessPantnerDetail passed under pantnerdetail, puts its title in the header and
 * loads its detail_url in the WebView.
 */
package com.bravavex.shengyijie.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bravavex.shengyijie.bean.BusinessPantnerDetail;

/**
 * The full page of a 生意合伙 partnership ("pantnerdetail"): its title, and its detail_url in a web
 * view.
 */
public class BusinessPartnerDetail3G extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_partner_detail_web);
		BusinessPantnerDetail detail = (BusinessPantnerDetail) getIntent().getSerializableExtra("pantnerdetail");
		findViewById(R.id.title_top_back).setOnClickListener(this);
		WebView web = (WebView) findViewById(R.id.partner_detail_web);
		// With a WebViewClient set, links open inside this WebView instead of being handed to
		// another app.
		web.setWebViewClient(new WebViewClient());
		// Without the extra, the header keeps its layout text and the page stays empty.
		if (detail != null) {
			((TextView) findViewById(R.id.title_top_name)).setText(detail.getTitle());
			web.loadUrl(detail.getDetail_url());
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so any click closes the screen.
		finish();
	}
}
