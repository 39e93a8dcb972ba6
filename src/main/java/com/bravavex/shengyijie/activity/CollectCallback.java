/*
 * Sent through execute2's form path with the user, the meeting id under the screen's meetingIdKey,
 * and collectState as flag. The new favourite state comes from collectState, not from the reply,
 * and is written to liked, to invest and to the star drawable.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.common.AppState;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Favourites (collectState "1") or un-favourites ("0") InvestMeetingInfoActivity's meeting, sent
 * under meetingIdKey; the star follows. One at a time (collectBusy).
 */
class CollectCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final InvestMeetingInfoActivity screen;

	CollectCallback(BaseActivity activity, InvestMeetingInfoActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_meeting/favorite";
	}

	@Override
	protected void addParams(RequestParams params) {
		// Set here because execute2 calls addParams just before sending. onResponse and onFailure
		// both clear it, so it is true while a request is out.
		screen.collectBusy = true;
		params.a("user_id", UserPrefs.getUserId(screen));
		params.a(screen.meetingIdKey, screen.invest.getId());
		params.a("flag", screen.collectState);
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		screen.collectBusy = false;
		if (!info.result.isSuccess()) {
			ToastUtil.show(info.result.getMsg());
			return;
		}
		// Sending "1" leaves liked true and the star yellow. Sending "0" leaves liked false.
		screen.liked = "1".equals(screen.collectState);
		screen.invest.setIsinterest(screen.liked);
		screen.collectView.setBackgroundResource(screen.liked ? R.drawable.project_info_xing_ico_yellow : R.drawable.project_info_xing_ico);
		AppState.investChanged = true;
		ToastUtil.show(screen.liked ? "收藏成功" : "已取消收藏");
	}

	@Override
	protected void onFailure(HttpException error, String msg) {
		screen.collectBusy = false;
	}
}
