/*
 * Sends a string request with the parent's token and region headers and UTF-8 decoding, and
 * supplies a caller-built map as the form parameters Volley encodes into the body.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.Map;

class AuthParamsStringRequest extends AuthStringRequest
{
    final ApiClient api;
    /**
     * Held by reference and returned unchanged by getParams.
     */
    final Map params;
    
    AuthParamsStringRequest(ApiClient api, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params)
    {
        super(method, url, listener, errorListener);
        this.api = api;
        this.params = params;
        return;
    }
    
    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        return this.params;
    }
}
