/*
 * Turns any Volley failure into the ApiClient's serverErrorJson text and passes it to the result
 * callback, so the caller gets JSON text rather than a VolleyError; the error itself is never
 * inspected.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorFallbackListener implements Response.ErrorListener
{
    final ApiClient api;
    final ApiClient.ResultCallback callback;
    
    ErrorFallbackListener(ApiClient api, ApiClient.ResultCallback callback)
    {
        this.api = api;
        this.callback = callback;
        return;
    }
    
    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.callback.resultData(this.api.serverErrorJson.toString());
        return;
    }
}
