/*
 * RongIM connection callback. A successful connect marks ImManager as connected and then fetches
 * the stored user's friends and groups. A bad token asks ImTokenManager for a new one, and other
 * errors are only logged.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.util.Log;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.im.ImManager;

import io.rong.imlib.RongIMClient;

class ImConnectCallback extends RongIMClient.ConnectCallback {
    final ImTokenManager manager;

    ImConnectCallback(ImTokenManager manager) {

        this.manager = manager;
    }


    /**
     * The id passed in is only logged; the fetches use the user id stored in preferences.
     */
    public void onConnectSuccess(String userId) {
        Log.d("LoginActivity", "--onSuccess" + userId);
        ImManager.getInstance().onConnected();
        String id = MyApplication.getInstance().getPrefsStore().getUserId();
        boolean isLogin = MyApplication.getInstance().getPrefsStore().isLogin();
        if (CommonUtils.isEmpty(id) && !isLogin) {
        }
        this.manager.fetchFriends(id);
        this.manager.fetchGroupsWithin(id);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("LoginActivity", "--onError" + errorCode);
    }

    @Override
    public void onSuccess(Object o) {
        // The connect result is cast to String and passed on as the user id.
        onConnectSuccess((String) o);
    }

    /**
     * Token 错误时调用此方法，重新获取 Token。
     */
    @Override
    public void onTokenIncorrect() {
        Log.d("LoginActivity", "--onTokenIncorrect");
        // The refresh is keyed by the stored user id, and RefreshTokenListener reconnects with the
        // new token.
        this.manager.refreshToken(MyApplication.getInstance().getPrefsStore().getUserId());
    }
}
