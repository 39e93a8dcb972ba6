/*
 * Forwards a successful string response to the result callback unchanged.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.android.volley.Response;

class StringResponseListenerA implements Response.Listener
{
    final ApiClient api;
    final ApiClient.ResultCallback callback;
    
    StringResponseListenerA(ApiClient api, ApiClient.ResultCallback callback)
    {
        this.api = api;
        this.callback = callback;
        return;
    }
    
    public void deliverString(String response)
    {
        this.callback.resultData(response);
        return;
    }
    
    @Override
    public void onResponse(Object response)
    {
        // The cast assumes a request that produces a String, such as a StringRequest; any other
        // type throws ClassCastException.
        this.deliverString(((String)response));
        return;
    }
}
