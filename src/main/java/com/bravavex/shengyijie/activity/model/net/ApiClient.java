/*
 * Sends the app's HTTP calls through RequestManager's shared Volley queue and reports each outcome
 * to a ResultCallback as a JSON string. getString, postJson and postFormChecked target
 * Constants.managerBaseUrl; postForm, get, post, put and delete target Constants.imBaseUrl. The
 * last four go through sendRequest, which checks connectivity, sends an AuthJsonRequest carrying
 * the stored token, and can tag the request for cancelRequests. Failures found before sending are
 * reported with the fixed networkErrorJson or serverErrorJson bodies.
 */
package com.bravavex.shengyijie.activity.model.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Constants;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	/**
	 * Used both as the Volley timeout here and as the connect and read timeout of UploadThread.
	 */
	public static int timeoutMs = 60 * 1000;
	private static ApiClient instance = null;
	private static FileNameGenerator nameGenerator = new FileNameGenerator();
	/**
	 * Prebuilt failure replies: result -1 when there is no connection, and -2 for server-side or
	 * upload failures; UploadThread also reads serverErrorJson.
	 */
	public JSONObject networkErrorJson = new JSONObject();
	public JSONObject serverErrorJson = new JSONObject();

	public static ApiClient getInstance() {
		if (instance == null) {
			instance = new ApiClient();
		}
		return instance;
	}

	private ApiClient() {
		try {
			networkErrorJson.put("result",-1);
			networkErrorJson.put("message", "网络异常，请检查网络连接");
			serverErrorJson.put("result",-2);
			serverErrorJson.put("message","服务器异常，请稍后再试");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gson writes the map to JSON text, which is then parsed into a JSONObject; null params give
	 * null, and the request then sends no body.
	 */
	private JSONObject toJsonObject(Map<String, Object> params) {
		JSONObject json = null;
		if (params != null) {
			Gson gson = new Gson();
			try {
				json = new JSONObject(gson.toJson(params));
			} catch (JSONException e) {
				json = null;
				e.printStackTrace();
			}
		}
		return json;
	}



	// 取消某次网络请求
	public void cancelRequests(Context context, Object tag) {
		// Any exception from the queue is printed and dropped, so cancelling never throws to the
		// caller.
		try {
			RequestManager.getInstance(context).cancelRequests(tag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getString(Context context, String remoteUrl, final ResultCallback callback) {
		// '>' in a query ("level>1") is sent percent-encoded, as Android's HTTP stack does.
		String url = Constants.managerBaseUrl + remoteUrl.replace(">", "%3E");
		StringRequest jsonRequest = new StringRequest(url,new StringResponseListenerC(this, callback), new ErrorNullListenerD(this, callback));
		// DefaultRetryPolicy(timeout, 0, 0) makes one attempt only, with no retry.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 0));
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);

	}



	/**
	 * 上传图片
	 */
	public void uploadImage(Context context, String remoteUrl, String fileUrl,
			final ResultCallback callback) {
		System.out.print("imgfile>>"+fileUrl);
		File fl=new File(fileUrl);
		// A missing file reports serverErrorJson to the callback. The network check happens only
		// when the file exists.
		if (fl.exists()) {
			if (!CommonUtils.isNetworkAvailable(context)) {
				callback.resultData(networkErrorJson.toString());
				return;
			}
			FileUploader fp = new FileUploader();
			// remoteUrl is used without a base URL prefix, so it must be a complete address; the
			// result reaches the callback through FileUploader on the main thread.
			fp.upload(remoteUrl, fl, callback);
		} else {
			callback.resultData(serverErrorJson.toString());
		}
	}



	public void postForm(Context context, String remoteUrl,Map<String,String> params, final ResultCallback callback) {
		String url = Constants.imBaseUrl + remoteUrl;
		StringRequest jsonRequest = new AuthParamsStringRequest(this, Method.POST,url,new StringResponseListenerA(this, callback), new ErrorNullListenerB(this, callback), params);
		// Allows one retry with a backoff multiplier of 1; this form post skips the connectivity
		// check that postFormChecked makes.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 1, 1));
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}

	public void get(Context context, String remoteUrl,Map<String,Object> params, final ResultCallback callback, int... tag) {
		// A GET carries no body, so the params go into the query string.
		StringBuilder url = new StringBuilder(Constants.imBaseUrl + remoteUrl);
		if (params != null) {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				// The first param is joined with '?' unless the URL already has one, and later
				// ones with '&'; keys and values are percent-encoded. Example: "/list?type=2" with
				// {page: 1} becomes "/list?type=2&page=1".
				url.append(url.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(param.getKey())).append('=').append(Uri.encode(String.valueOf(param.getValue())));
			}
		}
		sendRequest(Method.GET,context,url.toString(),null,callback,tag);
	}
	public void postJson(Context context, String remoteUrl,Map<String,Object> params, final ResultCallback callback) {
		String url = Constants.managerBaseUrl + remoteUrl;
		// No connectivity check here, and a null params map posts no body.
		JSONObject jsonParam = toJsonObject(params);
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Method.POST,url,jsonParam,new JsonResponseListenerB(this, callback), new ErrorNullListenerC(this, callback));
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs,0, 0));
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}

	public void post(Context context, String remoteUrl,Map<String,Object> params, final ResultCallback callback, int... tag) {
		sendRequest(Method.POST,context,Constants.imBaseUrl + remoteUrl,params,callback,tag);
	}

	public void postFormChecked(Context context, String remoteUrl,Map<String,String> params, final ResultCallback callback) {
		if(!CommonUtils.isNetworkAvailable(context)){
			callback.resultData(networkErrorJson.toString());
			return;
		}
		String url = Constants.managerBaseUrl + remoteUrl;
		StringRequest jsonRequest = new ParamsStringRequest(this, Method.POST,url,new StringResponseListenerB(this, callback), new ErrorNullListenerA(this, callback), params);
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 0));
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}


	public void put(Context context, String remoteUrl,Map<String,Object> params, final ResultCallback callback, int... tag) {
		sendRequest(Method.PUT, context, Constants.imBaseUrl+remoteUrl, params, callback, tag);
	}
	public void delete(Context context, String remoteUrl,Map<String,Object> params, final ResultCallback callback, int... tag) {
		sendRequest(Method.DELETE, context, Constants.imBaseUrl+remoteUrl, params, callback, tag);

	}

	/**
	 * 自定义回调接口
	 *
	 */
	public interface ResultCallback {
		/**
		 * 处理从服务器获取到json数据 string为json格式
		 */
		public void resultData(String string);
	}


	/**
	 * 发送请求（使用Volley 自定义的验证请求）
	 * @param context 上下文
	 * @param remoteUrl 接口地址
	 */
	private void sendRequest(int method,Context context, String remoteUrl, Map<String, Object> params, final ResultCallback callback, int... tag) {
		// Offline calls never reach the queue; the callback gets networkErrorJson at once, on the
		// calling thread.
		if(!CommonUtils.isNetworkAvailable(context)){
			callback.resultData(networkErrorJson.toString());
			return;
		}
		JSONObject jsonParam = toJsonObject(params);
		AuthJsonRequest jsonRequest;
		jsonRequest = new AuthJsonRequest(method, remoteUrl,jsonParam,new JsonResponseListenerA(this,callback), new ErrorFallbackListener(this,callback));
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(timeoutMs, 0, 0));
		// Only the first tag value is used; without one the request has no tag and cancelRequests
		// cannot single it out.
		if (tag != null && tag.length > 0) {
			jsonRequest.setTag(tag[0]);
		}
		RequestManager.getInstance(context).addToRequestQueue(jsonRequest);
	}
}
