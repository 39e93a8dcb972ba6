package com.bravavex.shengyijie.util;

/** Short toasts of the post screens (as ToastUtil). */
public class ToastHelper {
	public static void show(String text) {
		ToastUtil.show(text);
	}
}
