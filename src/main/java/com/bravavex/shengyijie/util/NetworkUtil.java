package com.bravavex.shengyijie.util;

import android.content.Context;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.common.CommonUtils;

public class NetworkUtil {

	/**
	 * dp 转为像素
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** The device has a connected network. */
	public static boolean isNetworkAvailable() {
		return CommonUtils.isNetworkAvailable(MyApplication.instance);
	}

	/** As isNetworkAvailable. */
	public static boolean isConnected() {
		return isNetworkAvailable();
	}

	/** As isNetworkAvailable. */
	public static boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	/** No user is logged in (the screen sends the person to the login first). */
	public static boolean needLogin(Context context) {
		return UserPrefs.getUserId(context).length() == 0;
	}

	/** Opens the dialer with the number. */
	public static void callPhone(Context context, String phone) {
		context.startActivity(new android.content.Intent(android.content.Intent.ACTION_DIAL,
				android.net.Uri.parse("tel:" + phone)));
	}
}
