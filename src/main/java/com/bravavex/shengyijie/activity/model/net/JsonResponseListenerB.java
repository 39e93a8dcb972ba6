/*
 * Forwards a successful JSON response to the result callback as its toString text, so the callback
 * always receives a string.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonResponseListenerB implements Response.Listener
{
    final ApiClient api;
    final ApiClient.ResultCallback callback;
    
    JsonResponseListenerB(ApiClient api, ApiClient.ResultCallback callback)
    {
        this.api = api;
        this.callback = callback;
        return;
    }
    
    public void deliverJson(JSONObject response)
    {
        this.callback.resultData(response.toString());
        return;
    }
    
    @Override
    public void onResponse(Object response)
    {
        // Works only with requests that parse to JSONObject; any other result type fails at this
        // cast with ClassCastException.
        this.deliverJson(((JSONObject)response));
        return;
    }
}
