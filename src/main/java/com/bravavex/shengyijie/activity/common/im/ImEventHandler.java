/*
 * Registers a single provider with RongIM. Its getUserInfo only starts a lookup for the user id
 * and returns null, so the answer arrives later rather than from this call.
 */
package com.bravavex.shengyijie.activity.common.im;

import android.content.Context;

import com.bravavex.shengyijie.activity.MyApplication;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 融云SDK事件监听处理：用户信息不在缓存中时，向服务器获取，取到后刷新缓存。
 */
public class ImEventHandler implements RongIM.UserInfoProvider {

    /**
     * Private: instances come only from init.
     */
    private ImEventHandler() {
    }

    public static void init(Context context) {
        RongIM.setUserInfoProvider(new ImEventHandler(), true);
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        // users/basic/{id} 的结果由 UserInfoCallback2 写入用户信息缓存。
        MyApplication.getInstance().saveAccount(userId);
        return null;
    }
}
