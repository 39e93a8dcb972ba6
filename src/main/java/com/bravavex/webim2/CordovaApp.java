package com.bravavex.webim2;

import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class CordovaApp extends CordovaActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // init must run before loadUrl, which loads into the web view.
        super.init();
        
        Intent intent = getIntent();
        String cid = intent.getStringExtra("cid");
        String ckey = intent.getStringExtra("ckey");
        String timestamp = intent.getStringExtra("timestamp");
        String groupId = intent.getStringExtra("groupId");
        String customParam = intent.getStringExtra("customParam");
        
        StringBuilder sb = new StringBuilder();
        // A missing extra is appended as the text "null".
        sb.append(launchUrl).append("?cid=").append(cid).append("&ckey=").append(ckey).
        	append("&timestamp=").append(timestamp).append("&groupId=").append(groupId).
        	append("&customParam=").append(customParam);

        loadUrl(sb.toString());
    }
}
