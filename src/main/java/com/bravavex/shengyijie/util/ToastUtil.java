package com.bravavex.shengyijie.util;

import android.content.Context;
import android.widget.Toast;

import com.bravavex.shengyijie.activity.MyApplication;

/**
 * Short toasts of the older screens, shown through the application.
 */
public class ToastUtil {

	public static void show(String text) {
		Toast.makeText(MyApplication.instance, text, Toast.LENGTH_SHORT).show();
	}

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String text) {
		show(text);
	}

	public static void showNetworkError() {
		show("网络异常，请稍后再试");
	}

	public static void showNoNetwork() {
		show("网络不可用，请检查网络");
	}

	/** The reward toast: the 生意币 just earned. */
	public static void showMoneyToast(Context context, String money) {
		Toast.makeText(context, "生意币 +" + money, Toast.LENGTH_SHORT).show();
	}

	/** The no-network toast. */
	public static void show() {
		show("网络未连接");
	}
}
