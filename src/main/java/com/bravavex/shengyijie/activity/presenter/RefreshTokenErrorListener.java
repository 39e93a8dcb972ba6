/*
 * Error side of the token refresh request: it only logs the error and does not retry.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RefreshTokenErrorListener implements Response.ErrorListener {
    final ImTokenManager manager;

    RefreshTokenErrorListener(ImTokenManager manager) {
        this.manager = manager;
    }

    public void onErrorResponse(VolleyError paramVolleyError) {
        // The empty-string prefix turns a null message into the text null instead of failing.
        Log.d("syj", "" + paramVolleyError.getMessage());
    }
}
