/*
 * Decodes a drawable resource into an ARGB_8888 bitmap held by the instance, using the options
 * built in createDecodeOptions. The static cache, thread pool, view-to-URL map and requested size
 * are shared by all instances.
 */
package com.bravavex.shengyijie.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bravavex.shengyijie.activity.MyApplication;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 {
	/**
	 * Memory cache for images held by {@link SoftReference}.
	 */
	private static HashMap<String, SoftReference<Bitmap>> bitmapCache =
			new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Five worker threads, created once when the class loads and shared by all instances.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Weak keys let an entry drop once its ImageView is no longer reachable; the synchronized
	 * wrapper allows access from several threads.
	 */
	private static Map<ImageView, String> imageViewUrls = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	
	private static int reqWidth = 320;
	private static int reqHeight = 480;
	
	/**
	 * A sample size of 1 decodes at full resolution.
	 */
	private int sampleSize = 1;
	
	private Bitmap bitmap;
	
	public ImageLoader2() {
	}
	
	/**
	 * MyApplication's instance must exist before this constructor runs; the application context is
	 * used so the decoded bitmap holds no activity.
	 */
	public ImageLoader2(int resId){
				
		// 当前应用程序的ApplicationContext对象
		Context applicationContext = MyApplication.getInstance().getApplicationContext();
		
        // decodeResource returns null when the resource cannot be decoded, leaving bitmap null.
        bitmap = BitmapFactory.decodeResource(applicationContext.getResources(), resId, 
				createDecodeOptions());
        
	}
	
	/**
	 * 创建解码参数
		 */
		private BitmapFactory.Options createDecodeOptions() {
			final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			// 颜色配置,越高越清晰
			decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			// 允许系统在内存不足时回收像素数据
			decodeOptions.inPurgeable = true;
			// 设置是否深拷贝，与 inPurgeable一起使用。
			decodeOptions.inInputShareable = true;
			return decodeOptions;
		}

}
