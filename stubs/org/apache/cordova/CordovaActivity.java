// Stand-in for Apache Cordova's CordovaActivity (not served by any registry; not rebuilt): a plain
// WebView that loads the given URL, with no plugins or JavaScript bridge.
package org.apache.cordova;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class CordovaActivity extends Activity {
    /** Cordova's default start page (config.xml content src="index.html"). */
    protected String launchUrl = "file:///android_asset/www/index.html";
    protected WebView appView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init() {
        appView = new WebView(this);
        appView.getSettings().setJavaScriptEnabled(true);
        setContentView(appView);
    }

    public void loadUrl(String url) {
        if (appView == null) {
            init();
        }
        appView.loadUrl(url);
    }
}
