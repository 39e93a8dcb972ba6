/*
 * Handles the initial token response: it stores the parsed data as the IM token and connects with
 * it, without checking the result code.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.DataParser;
import com.bravavex.shengyijie.activity.model.net.ApiClient;

class TokenResultCallback implements ApiClient.ResultCallback {
    final ImTokenManager manager;

    TokenResultCallback(ImTokenManager manager) {
        this.manager = manager;
    }


    public void resultData(String paramString) {
        if (paramString != null) {
            // A null data field is stored as it is and reaches connectIm, which then connects with
            // an empty token.
            String str = DataParser.parseBaseData(paramString).data;
            MyApplication.getInstance().getPrefsStore().setImToken(str);
            this.manager.connectIm(str);
        }
    }
}
