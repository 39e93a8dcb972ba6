/*
 * Sent through execute2's form-POST path with the user, the meeting and the screen's applyType.
 * onResponse runs only when the server answered. On success the reply's msg becomes the new
 * sign-up count, liked is written back into invest and the screen redraws. Otherwise the server's
 * msg is shown.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.common.ApiUrls;
import com.bravavex.shengyijie.common.AppState;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/** Signs the user up for InvestMeetingInfoActivity's meeting (applyType); the sign-up count follows. */
class ApplyCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final InvestMeetingInfoActivity screen;

	ApplyCallback(BaseActivity activity, InvestMeetingInfoActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return ApiUrls.meetingApply;
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("user_id", UserPrefs.getUserId(screen));
		params.a("meeting_id", screen.invest.getId());
		params.a("apply_type", String.valueOf(screen.applyType));
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (info.result.isSuccess()) {
			ToastUtil.show("报名成功");
			// msg must be a whole number here, such as "12", or parseInt throws.
			screen.invest.setApply(Integer.parseInt(info.result.getMsg()));
			screen.invest.setIsinterest(screen.liked);
			screen.showInvestInfo();
			AppState.investChanged = true;
		} else {
			ToastUtil.show(info.result.getMsg());
		}
	}
}
