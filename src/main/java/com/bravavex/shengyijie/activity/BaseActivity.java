package com.bravavex.shengyijie.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.model.catalog.UserPrefs;
import com.bravavex.shengyijie.bean.HttpRes;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the older screens in this package: their requests (execute2 with a ResponseCallback,
 * which sends a form POST to the older server and reports the reply on the main thread), the
 * progress dialog shown while one runs, and jumpPage.
 */
public class BaseActivity extends FragmentActivity {

	protected Dialog progressDialog;
	/** The screen may be closed by a swipe (set by screens that allow it). */
	protected boolean swipeExitEnabled;

	/**
	 * Sends the callback's request; a path without a scheme is relative to
	 * Constants.managerBaseUrl. The progress dialog shows until the reply comes.
	 */
	public <T> void execute2(final ResponseCallback<T> callback) {
		if (callback.overrides("execute")) {
			showProgress();
			TASKS.execute(new Runnable() {
				@Override
				public void run() {
					HttpResponseEntity<T> reply;
					try {
						reply = callback.execute();
					} catch (Exception e) {
						e.printStackTrace();
						reply = null;
					}
					final HttpResponseEntity<T> result = reply;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideProgress();
							callback.onEntity(result);
						}
					});
				}
			});
			return;
		}
		if (callback.sendsItself()) {
			TASKS.execute(new Runnable() {
				@Override
				public void run() {
					final T result = callback.doInBackground();
					new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(new ResponseInfo<T>(result));
						}
					});
				}
			});
			return;
		}
		String url = callback.getUrl();
		RequestParams params = new RequestParams();
		callback.addParams(params);
		showProgress();
		new HttpUtils().send(HttpMethod.POST, url.startsWith("http") ? url : Constants.managerBaseUrl + url, params,
				new RequestCallBack<String>() {
					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						hideProgress();
						callback.onResponse(new ResponseInfo<T>((T) new HttpRes(200, info.result)));
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						hideProgress();
						callback.onFailure(error, msg);
					}
				});
	}

	/** As execute2. */
	public <T> void executeRequest(ResponseCallback<T> callback) {
		execute2(callback);
	}

	/**
	 * Runs the callback's onPreExecute, then its doRequest on a background thread, then its
	 * onPostExecute with the result on the main thread.
	 */
	public <T> void execute2(final TaskCallback<T> callback) {
		callback.onPreExecute();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final T result = callback.doRequest();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onPostExecute(result);
					}
				});
			}
		}).start();
	}

	private static final java.util.concurrent.ExecutorService TASKS = java.util.concurrent.Executors.newCachedThreadPool();

	/** The path of a callback of this screen that names none itself. */
	protected String getUrl(ResponseCallback<?> callback) {
		throw new IllegalStateException("no request for " + callback);
	}

	/** The form fields of a callback of this screen that adds none itself. */
	protected void addParams(ResponseCallback<?> callback, RequestParams params) {
	}

	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			((ProgressDialog) progressDialog).setMessage("加载中...");
		}
		progressDialog.show();
	}

	public void showProgressDialog() {
		showProgress();
	}

	public void hideProgressDialog() {
		hideProgress();
	}

	public void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Stores the logged-in user of a login reply (its msg holds the user) where the whole app reads
	 * it; connectIm also fetches the user's IM token and connects.
	 */
	public void saveAccInfo2Local(HttpRes res, boolean connectIm) {
		try {
			JSONObject user = new JSONObject(res.getMsg());
			UserPrefs prefs = MyApplication.getInstance().getPrefsStore();
			prefs.setUserId(user.getString("user_id"));
			prefs.setUserToken(user.optString("user_token"));
			prefs.setName(user.optString("user_name"));
			prefs.setPhone(user.optString("user_mobile_no"));
			prefs.setHeadUrl(user.optString("user_header_pic"));
			prefs.setLocation(user.optString("user_city"));
			prefs.setQq(user.optString("user_qq"));
			prefs.setEmail(user.optString("user_email"));
			prefs.setSex(user.optString("user_sex"));
			prefs.setUserAttribute(user.optInt("user_attribute"));
			if (connectIm) {
				MyApplication.getInstance().saveToken(user.getString("user_id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void jumpPage(Class<?> page) {
		startActivity(new Intent(this, page));
	}

	/**
	 * One request of a screen and what to do with its reply: the path and form fields (by default
	 * the screen's getUrl/addParams), onResponse with the reply as HttpRes, onFailure when the
	 * server could not be reached.
	 */
	public abstract static class ResponseCallback<T> {
		protected final BaseActivity activity;

		public ResponseCallback(BaseActivity activity) {
			this.activity = activity;
		}

		protected String getUrl() {
			return activity.getUrl(this);
		}

		protected void addParams(RequestParams params) {
			activity.addParams(this, params);
		}

		/** By default hands the reply to onDataLoaded, call, onResponse(T, boolean) and onPostExecute. */
		protected void onResponse(ResponseInfo<T> info) {
			try {
				onDataLoaded(info.result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			call(info.result);
			onResponse(info.result, info.result != null);
			onPostExecute(info.result);
		}

		public void onResponse(T result, boolean success) {
		}

		public void onDataLoaded(T result) throws JSONException {
		}

		public void call(T result) {
		}

		/**
		 * A callback that makes its own request overrides this (run off the main thread by
		 * execute2, its result handed to onPostExecute) instead of naming a path.
		 */
		public T doInBackground(Object... params) {
			return null;
		}

		protected void onPostExecute(T result) {
		}

		boolean sendsItself() {
			return overrides("doInBackground", Object[].class);
		}

		/**
		 * A callback that sends its request through ApiRequest overrides this (run off the main
		 * thread by execute2); a successful reply goes to handleSuccess, any other to handleFailer
		 * after its message is shown.
		 */
		public HttpResponseEntity<T> execute() throws Exception {
			return null;
		}

		public void handleSuccess(T data) {
		}

		public void handleFailer(T data) {
		}

		void onEntity(HttpResponseEntity<T> reply) {
			if (reply != null && reply.isSuccess()) {
				handleSuccess(reply.getData());
				return;
			}
			com.bravavex.shengyijie.util.ToastUtil.show(reply == null || reply.getMessage() == null ? "网络不给力，请检查网络" : reply.getMessage());
			handleFailer(reply == null ? null : reply.getData());
		}

		boolean overrides(String method, Class<?>... parameterTypes) {
			try {
				return getClass().getMethod(method, parameterTypes).getDeclaringClass() != ResponseCallback.class;
			} catch (NoSuchMethodException e) {
				return false;
			}
		}

		protected void onFailure(HttpException error, String msg) {
		}
	}

	/**
	 * A request done in the background: doRequest (on a worker thread; post sends a form to the
	 * older server and waits for its reply), then onPostExecute on the main thread.
	 */
	public abstract static class TaskCallback<T> {
		protected final BaseActivity activity;

		public TaskCallback(BaseActivity activity) {
			this.activity = activity;
		}

		public void onPreExecute() {
		}

		public abstract T doRequest();

		public void onPostExecute(T result) {
		}

		/**
		 * Posts the form to the path (relative to Constants.managerBaseUrl) and waits for the
		 * reply; null when the server could not be reached.
		 */
		protected HttpRes post(String path, RequestParams params) {
			try {
				return new HttpRes(200, new HttpUtils().sendSync(HttpMethod.POST, Constants.managerBaseUrl + path, params));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
