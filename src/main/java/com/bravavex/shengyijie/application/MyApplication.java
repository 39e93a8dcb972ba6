/*
 * Application object created once by Android. onCreate publishes itself in the static instance,
 * builds the shared helper, data, storage, HTTP and image-loading objects, and configures the
 * Universal Image Loader singleton. Last, it starts SidFetchTask, which requests a first_sid on a
 * worker thread and stores it in the static firstSid on the main thread, falling back to "10530"
 * on any failure.
 */
package com.bravavex.shengyijie.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.Terminal;
import com.bravavex.shengyijie.config.ApiUrls;
import com.bravavex.shengyijie.service.AppHelper;
import com.bravavex.shengyijie.service.DataService;
import com.bravavex.shengyijie.service.DataServiceImpl;
import com.bravavex.shengyijie.service.HttpServiceImpl;
import com.bravavex.shengyijie.util.AsyncImageLoader;
import com.bravavex.shengyijie.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 应用程序入口类，用于获取全局Context.
 * 
 */
public class MyApplication extends Application {
	public static MyApplication instance; // ApplicationContext
	public Context appContext;
	public static AppHelper appHelper;			// 应用程序帮助类
	public  DataService service;
	/**
	 * Static, and null until SidFetchTask finishes; after that it holds either the server's
	 * first_sid or "10530", so code that runs before the reply sees null.
	 */
	public static String firstSid;
    public  Terminal terminal;
    public  AsyncImageLoader imageLoader;
	public List<Activity> activities;
	
	public com.bravavex.shengyijie.storage.DbManager database;
	public com.bravavex.shengyijie.storage.AppPreferences preferences;
	public HttpServiceImpl api;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		instance = this;
		activities = new ArrayList<Activity>(); // 用于保存所有的activity
	    appContext = getApplicationContext();
	    appHelper = new AppHelper(); 
	    service = new DataServiceImpl();
	    database = com.bravavex.shengyijie.storage.DbManager.getInstance(getApplicationContext());
	    preferences = com.bravavex.shengyijie.storage.AppPreferences.getInstance(getApplicationContext());
	    imageLoader = new AsyncImageLoader(R.drawable.zhan_small);
	    JPushInterface.setDebugMode(false);
	    JPushInterface.a(this);
	    
	    api = new HttpServiceImpl();
	    com.d.a.f.a(false);
	    com.d.a.f.c(this);
	    // Holds up to 2 * 1024 * 1024 = 2,097,152 bytes of decoded images in memory, evicting the
	    // least recently used first. The configuration below adds a 30 * 1024 * 1024 =
	    // 31,457,280-byte disk cache and three loader threads.
	    LruMemoryCache cachePolicy = new LruMemoryCache(1024 * 1024 * 2); // 2M
	    
	    // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)
	    // 这个可以设定在APPLACATION里面，设置为全局的配置参数
	    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(appContext)
	        .threadPoolSize(3)
	        .denyCacheImageMultipleSizesInMemory()
			.memoryCache(cachePolicy)
	        .diskCacheSize(30 * 1024 * 1024)
	        .build();
	    
	    // Initialize ImageLoader with configuration.
	    ImageLoader.getInstance().init(config);
		// Started last because doInBackground dereferences MyApplication.instance.api, which is
		// assigned above. onCreate returns before the reply arrives.
		new SidFetchTask().execute();
	}

	// 获取sid
	class SidFetchTask extends AsyncTask<String, Void, HttpRes>{
		/**
		 * Runs on a worker thread and returns null when the request throws; onPostExecute treats
		 * that null like a failed reply.
		 */
		@Override
		protected HttpRes doInBackground(String... params) {
			HttpRes httpRes = null;
			try {
				 httpRes = MyApplication.instance.api.requestFirstSid(ApiUrls.FIRST_SID_URL,
										NetworkUtil.getClientInfo(), 
				        				"10530" 
						                );
			} catch (Exception e) {
				firstSid = "10530";//设置默认值
				e.printStackTrace();
			}
			return httpRes;
		}
		@Override
		protected void onPostExecute(HttpRes httpRes) {
			// Only HTTP status 200 is parsed. For example, a body
			// {"code":200,"msg":{"first_sid":"abc"}} sets firstSid to "abc", while another code, a
			// missing first_sid key or malformed JSON keeps the fallback.
			if (httpRes != null && httpRes.getStateCode() == 200) {
				try {
					JSONObject jsonObject = new JSONObject(httpRes.getJson());
					if (jsonObject.getInt("code") == 200) {
						JSONObject jsonObject1 = jsonObject.getJSONObject("msg");
						if (jsonObject1.has("first_sid")) {
							firstSid = jsonObject1.getString("first_sid");
						} else {
							firstSid = "10530";
						}
					} else {
						firstSid = "10530";
					}
				} catch (Exception e) {
					firstSid = "10530";
					e.printStackTrace();
				}
			} else {
				firstSid = "10530";
				// Only a null or non-200 result reports a network error; JSON problems fall back
				// without one.
				appHelper.handleNetworkError();

			}
		}


	}
}
