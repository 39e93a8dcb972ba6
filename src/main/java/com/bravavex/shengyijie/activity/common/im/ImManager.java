package com.bravavex.shengyijie.activity.common.im;

import com.bravavex.shengyijie.activity.common.Logger;

/**
 * IM connection events. ImConnectCallback reports a successful connect here before it reloads
 * friends and groups.
 */
public class ImManager {

    private static ImManager instance;

    public static ImManager getInstance() {
        if (instance == null) {
            instance = new ImManager();
        }
        return instance;
    }

    public void onConnected() {
        Logger.logInfo("syj", "IM connected");
    }
}
