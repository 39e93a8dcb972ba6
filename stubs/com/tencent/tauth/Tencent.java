// Stand-in for the Tencent Open (QQ) SDK (not served by any registry; not rebuilt): nobody signs in (login reports cancel)
// and, with no network, a request reports the network as unavailable. The sign-ins asked for are kept (their scopes).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.open.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    public static final List<String> logins = new ArrayList<>();
    private String accessToken;
    private String openId;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        logins.add(scope);
        listener.onCancel();
        return 0;
    }

    public boolean isReady() {
        return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void requestAsync(String graphPath, Bundle params, String httpMethod, IRequestListener listener,
            Object state) {
        listener.onNetworkUnavailableException(new HttpUtils.NetworkUnavailableException("网络不可用"));
    }
}
