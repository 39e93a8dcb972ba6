/*
 * A plain Volley string request, without the token and region headers that AuthStringRequest adds,
 * whose form parameters come from a map given at construction.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class ParamsStringRequest extends StringRequest
{
    final ApiClient api;
    final Map params;
    
    ParamsStringRequest(ApiClient api, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, Map params)
    {
        super(method, url, listener, errorListener);
        this.api = api;
        this.params = params;
        return;
    }
    
    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        // The stored map itself is returned, not a copy.
        return this.params;
    }
}
