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

	/** The reward toast: the 生意币 just earned. */
	public static void showMoneyToast(Context context, String money) {
		Toast.makeText(context, "生意币 +" + money, Toast.LENGTH_SHORT).show();
	}

	/** The no-network toast. */
	public static void show() {
		show("网络未连接");
	}

	public static void showNoNetwork() {
		show();
	}

	public static void showNetworkError() {
		show("网络连接失败，请检查网络");
	}
}
