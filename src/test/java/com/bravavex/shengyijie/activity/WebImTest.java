/*
 * Checks that starting the CordovaApp activity by class name with five chat extras leaves a
 * WebView as the first child of its content view, and that this WebView last loaded the bundled
 * start page with those extras as query parameters.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bravavex.webim2.CordovaApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The web IM screen loads Cordova's start page with the chat's parameters from its extras. */
public class WebImTest extends AppTestBase {

    @Test
    public void webImLoadsTheStartPageWithItsExtras() {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.bravavex.webim2.CordovaApp")
                .putExtra("cid", "c1").putExtra("ckey", "k1").putExtra("timestamp", "1700000000")
                .putExtra("groupId", "2001").putExtra("customParam", "from=app");
        // Fails early if no activity resolves for that class name, before start tries to launch
        // it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        CordovaApp screen = start(CordovaApp.class, intent);
        WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The '=' inside customParam's value appears as %3D, so from=app stays a single parameter
        // value.
        assertEquals("file:///android_asset/www/index.html?cid=c1&ckey=k1&timestamp=1700000000&groupId=2001&customParam=from%3Dapp",
                shadowOf(page).getLastLoadedUrl());
    }
}
