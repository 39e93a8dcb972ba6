package com.bravavex.shengyijie.activity.model.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The memory store behind BitmapLruCache: URL → bitmap, sized in bytes, so maxSize is a byte
 * count.
 */
class BitmapMemoryCache extends LruCache<String, Bitmap> {

    BitmapMemoryCache(BitmapLruCache owner, int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getRowBytes() * value.getHeight();
    }
}
