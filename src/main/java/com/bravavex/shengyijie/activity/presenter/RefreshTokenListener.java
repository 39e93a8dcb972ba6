/*
 * Success side of the token refresh. A result of 1 means data holds the new IM token, which is
 * stored in preferences and used to reconnect; any other result logs the server's message.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.util.Log;

import com.android.volley.Response;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.DataParser;

import data.BaseData;

import org.json.JSONObject;

class RefreshTokenListener implements Response.Listener<JSONObject> {
    final ImTokenManager manager;

    RefreshTokenListener(ImTokenManager manager) {
        this.manager = manager;
    }


    public void handleResponse(JSONObject paramJSONObject) {
        if (paramJSONObject != null) {
            BaseData localBaseData = DataParser.parseBaseData(paramJSONObject.toString());
            if (localBaseData.result == 1) {
                String str = localBaseData.data;
                MyApplication.getInstance().getPrefsStore().setImToken(str);
                // The reconnect goes back through ImConnectCallback, which fetches friends and
                // groups again on success.
                this.manager.connectIm(str);
                return;
            }
            Log.d("syj", localBaseData.message);
            return;
        }
    }

    @Override
    public void onResponse(JSONObject paramJSONObject) {
        // Volley entry point; all the handling is in handleResponse.
        handleResponse(paramJSONObject);
    }
}
