package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Registers RegisterActivity's phone number with its code and password (and where the person came
 * from, sourceType); once registered, logs in with them (resultCallback).
 */
class RegisterSubmitCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final RegisterActivity screen;

	RegisterSubmitCallback(BaseActivity activity, RegisterActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_user/register";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("user_mobile_no", screen.mobileInput.getText().toString());
		params.a("verification_code", screen.verifyCodeInput.getText().toString());
		params.a("user_password", screen.passwordInput.getText().toString());
		params.a("type", screen.sourceType);
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (info.result.isSuccess()) {
			screen.execute2(screen.resultCallback);
		} else {
			ToastUtil.show(info.result.getMsg());
		}
	}
}
