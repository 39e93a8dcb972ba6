/*
 * Splash screen that fetches the server's service date while it waits a fixed delay before handing
 * off. onCreate starts LoadServiceDateTask, which requests in the background and then, on the main
 * thread, updates UserPrefs and ServiceDataUtil. It also starts SplashDelayThread, which posts
 * message 1 to handler after splashDelay. jumpToNext reads the "first" flag from the "prefs" file.
 * It sends a first launch to GuideActivity and later launches to MainFragmentActivity, and
 * finishes the splash in both cases.
 */
package com.bravavex.shengyijie.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.analytics.agent.AnalyticsAgent;
import com.bravavex.shengyijie.R;
import com.bravavex.shengyijie.application.MyApplication;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.util.ServiceDataUtil;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;

import org.json.JSONObject;

public class WelcomeActivity extends Activity {

	private WelcomeActivity self;

	private SharedPreferences prefs;
	private boolean isFirstLaunch;
	private Intent intent;

	/**
	 * Milliseconds SplashDelayThread sleeps before it signals handler. Nothing waits for the
	 * service-date request, so that request can complete after the splash has gone.
	 */
	private final long splashDelay = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.welcome_layout);
		
		self = this;
		// 获取服务端数据日期
		new LoadServiceDateTask().execute();
		// 开始欢迎屏Activity切换计时
		new SplashDelayThread().start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.b(this);
		AnalyticsAgent.onResume(this);
		AnalyticsAgent.onPageStart("欢迎页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.c(this);
		AnalyticsAgent.onPause(this);
		AnalyticsAgent.onPageEnd("欢迎页");
	}
	
	/**
	 * The handler is created in a field initializer, so it is bound to the main thread. Messages
	 * posted from SplashDelayThread are therefore handled there, by SplashHandler, which is given
	 * this activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SplashHandler(this);

	/*
	 * 欢迎动画播放完毕，决定跳转引导页或主框架
	 */
	final void jumpToNext() {
		try {
			intent = new Intent();
			// 检查是否第一次启动
			prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
			// A missing key reads as true, so a fresh install shows the guide once. Storing false
			// below sends every later launch to the main frame.
			isFirstLaunch = prefs.getBoolean("first", true);
			SharedPreferences.Editor editor = prefs.edit();

			if (isFirstLaunch) {
				// 跳转到引导页
				intent.setClass(WelcomeActivity.this, GuideActivity.class);
				startActivity(intent);
				// 设置非第一次启动
				editor.putBoolean("first", false);
				// commit writes synchronously, so the flag is stored before this activity
				// finishes.
				editor.commit();
				finish();
			} else {
				// 跳转到主框架窗口
				startActivity(new Intent(self, MainFragmentActivity.class));
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show("SharedPreferences异常:" + e.getMessage());
		}
	}

	class LoadServiceDateTask extends AsyncTask<String, Void, Object> {

		@Override
		protected Object doInBackground(String... params) {
			return requestServiceDate(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleServiceResult((HttpRes) result);
		}

		/* ========== 请求响应方法 ========== */

		// 请求服务器数据响应
		protected HttpRes requestServiceDate(String... params) {
			String res_url = ApiUrls.SERVICE_DATE_URL;
			// Stays null when the request throws. handleServiceResult treats null like a non-200
			// status and shows the network error.
			HttpRes result = null;
			try {
				result = MyApplication.instance.api.fetchServiceDate(res_url, "android");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void handleServiceResult(HttpRes result) {
			// 确认网络连通
			if (result != null && result.getStateCode() == 200) {
				try {
					// 解析相应
					JSONObject json_Object = new JSONObject(result.getJson());
					int code = json_Object.getInt("code");
					if (code == 200) {
						// "msg" holds a JSON object encoded as a string, so it is parsed a second
						// time.
						JSONObject jsonMsgObject = new JSONObject(json_Object.getString("msg"));
						if(jsonMsgObject.has("service_date")){
							//更新数据
							if(!UserPrefs.getServiceDate(WelcomeActivity.this).equals(jsonMsgObject.getString("service_date"))){
								//更新用户UserPrefs
								UserPrefs.setServiceDate(WelcomeActivity.this,jsonMsgObject.getString("service_date"));
								//更新本地存储
								ServiceDataUtil.saveServiceData(WelcomeActivity.this,jsonMsgObject);
							}else{
								//比较是否有变化
								ServiceDataUtil.compareServiceData(WelcomeActivity.this,jsonMsgObject);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				MyApplication.appHelper.showNetError();
			}
		}

	}

	/*
	 * 设置欢迎动画屏切换间隔
	 */
	class SplashDelayThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(splashDelay);
				// Message 1 is sent only after the full sleep. If the sleep is interrupted, no
				// message is sent and the splash does not move on from here.
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		}
	}

}
