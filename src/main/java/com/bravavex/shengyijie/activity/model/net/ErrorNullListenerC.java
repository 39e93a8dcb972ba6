/*
 * Maps every Volley error to a null result for the callback, so a null result means only that the
 * request failed, with no reason attached.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorNullListenerC implements Response.ErrorListener
{
    final ApiClient api;
    final ApiClient.ResultCallback callback;
    
    ErrorNullListenerC(ApiClient api, ApiClient.ResultCallback callback)
    {
        this.api = api;
        this.callback = callback;
        return;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.callback.resultData(null);
        return;
    }
}
