package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Logs the newly registered user in with RegisterActivity's phone number and password, stores the
 * account and closes the screen with 1000, as a login does.
 */
class RegisterResultCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final RegisterActivity screen;

	RegisterResultCallback(BaseActivity activity, RegisterActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_user/login";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("user_mobile_no", screen.mobileInput.getText().toString());
		params.a("user_password", screen.passwordInput.getText().toString());
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (info.result.isSuccess()) {
			screen.saveAccInfo2Local(info.result, true);
			ToastUtil.show("注册成功");
			screen.setResult(1000);
			screen.finish();
		} else {
			ToastUtil.show(info.result.getMsg());
		}
	}
}
