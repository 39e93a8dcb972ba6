/*
 * Builds Volley string requests that carry the stored user token on every call, carry the current
 * city when one is stored, and decode response bodies as UTF-8. Headers are read from the
 * application's preference store each time Volley asks for them, so a token or city that changes
 * after the request is built still applies.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AuthStringRequest extends StringRequest {
    public AuthStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        //返回请求的header信息
        Map<String, String> params = new HashMap<>();
        String auth = MyApplication.getInstance().getPrefsStore().getUserToken();
        params.put("Authorization", auth);
        String regionId = MyApplication.getInstance().getPrefsStore().getCurrentCity();
        // When no city is stored, regionId is left out entirely rather than sent with an empty
        // value.
        if (regionId != null) {
            params.put("regionId", regionId);
        }

        // the token is kept out of the log
        Map<String, String> logged = new HashMap<>(params);
        logged.remove("Authorization");
        Logger.logInfo("syj", logged.toString());
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // UTF-8 is fixed here instead of the charset from the response headers that the base
            // StringRequest would use.
            parsed = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
