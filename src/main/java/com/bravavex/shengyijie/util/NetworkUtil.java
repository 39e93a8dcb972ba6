package com.bravavex.shengyijie.util;

import android.content.Context;

public class NetworkUtil {

	/**
	 * dp 转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
