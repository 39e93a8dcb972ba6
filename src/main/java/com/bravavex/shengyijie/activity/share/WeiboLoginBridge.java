/*
 * Login listener that hands the login response JSON to its WeiboShare, whose handleAuthResult
 * stores the token and open id.
 */
package com.bravavex.shengyijie.activity.share;

import org.json.JSONObject;

class WeiboLoginBridge extends WeiboShare.WeiboLoginListener {
    final WeiboShare weiboShare;

    WeiboLoginBridge(WeiboShare weiboShare) {
        weiboShare.super();
        this.weiboShare = weiboShare;
    }

    @Override
    protected void onLoginResult(JSONObject values) {
        weiboShare.handleAuthResult(values);

    }
}
