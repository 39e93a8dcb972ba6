/*
 * Holds the single Volley RequestQueue and ImageLoader the app shares, created on the first
 * getInstance call with the context passed then. When external storage is mounted, the queue keeps
 * a 12 MB disk cache under Constants.baseDir; otherwise it is Volley's default queue. ApiClient
 * adds and cancels requests through it.
 */
package com.bravavex.shengyijie.activity.model.net;

import android.content.Context;
import android.os.Environment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.bravavex.shengyijie.activity.common.Constants;

import java.io.File;

public class RequestManager {
	private static RequestManager instance;
	private RequestQueue requestQueue;
	private BitmapLruCache imageCache;
	private ImageLoader imageLoader;
	private static Context appContext;

	private RequestManager(Context context) {
		// Must be set before getRequestQueue runs, because the fallback branch reads appContext.
		appContext = context;
		requestQueue = getRequestQueue();
		imageCache = new BitmapLruCache();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; later calls ignore
	 * their context.
	 */
	public static synchronized RequestManager getInstance(Context context) {
		if (instance == null) {
			instance = new RequestManager(context);
		}
		return instance;

	}

	public RequestQueue getRequestQueue() {
		if (requestQueue == null){
			// SD卡是否存在
			boolean isExists = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
			if (isExists) {
				String path = Constants.baseDir + "/cache/NetCache/";
				File catchFile = new File(path);
				if (!catchFile.exists()) {
					catchFile.mkdirs();
			    }
			    
			    DiskBasedCache diskCache = new DiskBasedCache(catchFile,12*1024*1024);
			    BasicNetwork network = new BasicNetwork(new HurlStack());
			    requestQueue = new RequestQueue(diskCache, network);
			    // A queue built by hand must be started, while Volley.newRequestQueue starts its
			    // own.
			    requestQueue.start();
			} else {
				requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
			}
			
		}
		return requestQueue;
	}
    /**
     * 添加请求 
     */
	public <T> void addToRequestQueue(Request<T> request) {
		getRequestQueue().add(request);
	}
    /**
     * 取消请求
     */
	public void cancelRequests(Object tag) {
		if (getRequestQueue() != null) {
			getRequestQueue().cancelAll(tag);
		}
	}
    public ImageLoader getImageLoader(){
    	return imageLoader;
    }
}
