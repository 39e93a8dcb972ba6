/*
 * Starts the Cordova web view and opens the inherited launch URL with five launch-intent extras
 * appended as query parameters.
 */
package com.bravavex.webim2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class CordovaApp extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // init() builds the web view, so it must run before loadUrl.
        super.init();
        
        Intent intent = getIntent();
        String cid = intent.getStringExtra("cid");
        String ckey = intent.getStringExtra("ckey");
        String timestamp = intent.getStringExtra("timestamp");
        String groupId = intent.getStringExtra("groupId");
        String customParam = intent.getStringExtra("customParam");
        
        StringBuilder sb = new StringBuilder();
        // Each value is percent-encoded, so a cid of "a b" becomes a%20b; a missing extra yields
        // null from Uri.encode, which StringBuilder appends as the text null.
        sb.append(launchUrl).append("?cid=").append(Uri.encode(cid)).append("&ckey=").append(Uri.encode(ckey)).
        	append("&timestamp=").append(Uri.encode(timestamp)).append("&groupId=").append(Uri.encode(groupId)).
        	append("&customParam=").append(Uri.encode(customParam));

        loadUrl(sb.toString());
    }
}
