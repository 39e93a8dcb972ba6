/*
 * Memory cache for Volley's ImageLoader that keeps bitmaps by URL in an LruCache, created through
 * BitmapMemoryCache with a limit of 10 * 1024 * 1024.
 */
package com.bravavex.shengyijie.activity.model.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache implements ImageLoader.ImageCache {
	private LruCache<String, Bitmap> cache;
	public BitmapLruCache(){
		cache = new BitmapMemoryCache(this,10 * 1024 * 1024);
	}
	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}

}
