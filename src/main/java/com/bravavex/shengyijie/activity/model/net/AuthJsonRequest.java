/*
 * Volley request with an optional JSON body. Its headers carry the stored user token and, when one
 * is set, the current region, and its reply is parsed into a JSONObject.
 */
package com.bravavex.shengyijie.activity.model.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthJsonRequest extends JsonRequest<JSONObject>{
	public AuthJsonRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest == null ? null : jsonRequest.toString(),
				listener, errorListener);
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Headers are built afresh for each request, so a token or city saved after sign-in
		// applies to the next call.
		Map<String, String> headers = new HashMap<String, String>();
		// The stored token is sent as-is, with no scheme prefix, and is an empty string when no
		// token is saved.
		headers.put("Authorization", MyApplication.getInstance().getPrefsStore().getUserToken());

		String currentCity = MyApplication.getInstance().getPrefsStore().getCurrentCity();
		if(currentCity != null) headers.put("regionId", currentCity);

		// only header names are logged so the user token stays out of the log
		Logger.logInfo("syj", headers.keySet().toString());
		return headers;
	}
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The body is decoded as UTF-8 whatever charset the response declares; text that is
			// not a JSON object becomes a ParseError for the error listener.
			String jsonString = new String(response.data,"UTF-8");
			JSONObject obj = new JSONObject(jsonString);
			return Response.success(obj, HttpHeaderParser.parseCacheHeaders(response));
			} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
			} catch (JSONException je) {
			return Response.error(new ParseError(je));
			}
	}

}
