/*
 * Opens the page whose URL arrives in the "sharedlinks" extra in a full-screen WebView with the
 * title bar hidden.
 */
package com.bravavex.shengyijie.activity.view.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravavex.shengyijie.activity.R;

public class HotProjectInfoActivity extends BaseActivity {

    private WebView wv_3g;

    String url = "";

    @Override
    protected void initView() {
        super.initView();
        mTitleLayout.setVisibility(View.GONE);
        wv_3g = (WebView) findViewById(R.id.wv_3g);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("sharedlinks");

        setContentView(R.layout.activity_hot_project_info);

        // Zoom controls are switched on here and off again a few lines below, so the later false
        // is what stays in effect.
        wv_3g.getSettings().setBuiltInZoomControls(true);
        WebSettings webSetting = wv_3g.getSettings();
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        wv_3g.setHorizontalScrollBarEnabled(false);
        wv_3g.setVerticalScrollBarEnabled(false);
        // Colour 0 makes the WebView background transparent.
        wv_3g.setBackgroundColor(0);

        // Returning true stops the WebView from following link taps inside the page, so the
        // initially loaded URL stays on screen.
        wv_3g.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        wv_3g.loadUrl(url);
    }
}
