/*
 * Posts the user and the meeting to mobile_meeting/cancelApply through execute2's form path.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/** Takes back the sign-up for InvestMeetingInfoActivity's meeting (declared there; nothing in the screen sends it). */
class CancelCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final InvestMeetingInfoActivity screen;

	CancelCallback(BaseActivity activity, InvestMeetingInfoActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_meeting/cancelApply";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("user_id", UserPrefs.getUserId(screen));
		params.a("meeting_id", screen.invest.getId());
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		// The server's msg is shown whether or not it reports success. The sign-up count and
		// invest are left unchanged here.
		ToastUtil.show(info.result.getMsg());
	}
}
