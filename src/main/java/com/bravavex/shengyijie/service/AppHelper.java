package com.bravavex.shengyijie.service;

import com.bravavex.shengyijie.util.ToastUtil;

/**
 * Tells the person that the older screens' requests could not reach the server.
 */
public class AppHelper {

	/** A request that got no usable reply. */
	public void handleAuthFailure() {
		showNetError();
	}

	public void onRequestFailed() {
		showRequestError();
	}

	public void showRequestError() {
		ToastUtil.show("请求失败，请稍后再试");
	}

	public void showNetError() {
		ToastUtil.show("网络不给力，请检查网络");
	}
}
