// Stand-in for the Sina Weibo SDK (not served by any registry; not rebuilt): the Weibo client is never installed,
// so a share goes through Weibo's web share page. With the app's stored token the page posts it (kept in sent,
// with the token in tokens) and hands the session back through the listener's onComplete, as the SDK's web
// flow does; without a token the page would ask to sign in, and nobody signs in: onCancel. No intent is ever
// a Weibo client reply.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    public static final List<SendMultiMessageToWeiboRequest> sent = new ArrayList<>();
    public static final List<String> tokens = new ArrayList<>();

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            public boolean registerApp() {
                return false;
            }

            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }

            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request,
                    AuthInfo authInfo, String token, WeiboAuthListener listener) {
                if (TextUtils.isEmpty(token)) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    return false;
                }
                sent.add(request);
                tokens.add(token);
                if (listener != null) {
                    Bundle session = new Bundle();
                    session.putString("access_token", token);
                    listener.onComplete(session);
                }
                return true;
            }
        };
    }
}
