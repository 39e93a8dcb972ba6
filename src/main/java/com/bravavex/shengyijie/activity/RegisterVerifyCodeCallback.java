package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.ToastUtil;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Asks the server to send a code by SMS to RegisterActivity's phone number; once sent, the code
 * button waits 60 s before it can be used again.
 */
class RegisterVerifyCodeCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final RegisterActivity screen;

	RegisterVerifyCodeCallback(BaseActivity activity, RegisterActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_user/sendVerificationCode";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("user_mobile_no", screen.mobileInput.getText().toString());
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (info.result.isSuccess()) {
			ToastUtil.show("验证码已发送");
			screen.sendCodeButton.setEnabled(false);
			screen.sendCodeButton.setBackgroundResource(R.drawable.bota_a);
			screen.new VerifyCodeTimer(60000, 1000).start();
		} else {
			ToastUtil.show(info.result.getMsg());
		}
	}
}
