package com.bravavex.shengyijie.util;

import android.content.Context;

import com.lidroid.xutils.a_2;

/** The older screens' bitmap cache (xUtils BitmapUtils). */
public class ImageCacheUtil {

	public static a_2 create(Context context) {
		return new a_2(context);
	}
}
