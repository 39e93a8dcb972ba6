/*
 * Loads the detail of the meeting whose invest_id InvestMeetingInfoActivity holds, sending the
 * current user with it. On success, msg is parsed into an Invest_List kept on the screen, and its
 * project id and phone are copied out before the screen is drawn. On failure the server's text is
 * toasted and the screen is left unchanged.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.bean.Invest_List;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * The meeting InvestMeetingInfoActivity was opened for (invest_id), with the user's favourite and
 * like; shown once it comes, with its phone for the call button.
 */
class InvestDetailCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final InvestMeetingInfoActivity screen;

	InvestDetailCallback(BaseActivity activity, InvestMeetingInfoActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_meeting/getMeetingDetail";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a("invest_id", screen.investId);
		params.a("user_id", UserPrefs.getUserId(screen));
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (!info.result.isSuccess()) {
			ToastUtil.show(info.result.getMsg());
			return;
		}
		screen.invest = new Gson().fromJson(info.result.getMsg(), Invest_List.class);
		// InvestListCallback sends screen.proId as pro_id, so that request depends on this
		// assignment having happened first.
		screen.proId = screen.invest.getPro_id();
		screen.phone = screen.invest.getLinktel();
		screen.showInvestInfo();
		screen.resetPosition();
	}
}
