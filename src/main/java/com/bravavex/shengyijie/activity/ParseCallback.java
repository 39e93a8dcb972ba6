/*
 * Likes or unlikes DialogActivity's item and shows the outcome. The path (parseUrl), the parameter
 * name and the id all come from the screen, so the screen must set them before the request is
 * built.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * DialogActivity's like: sends the item (requestKey = requestId) to parseUrl, the like or the
 * unlike path; once done the heart shows the new state.
 */
class ParseCallback extends BaseActivity.ResponseCallback<HttpRes> {
	private final DialogActivity screen;

	ParseCallback(BaseActivity activity, DialogActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return screen.parseUrl;
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a(screen.requestKey, screen.requestId);
		params.a("user_id", UserPrefs.getUserId(screen));
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (info.result.isSuccess()) {
			// Unlike FavoriteCallback, this flips the old value instead of reading the request.
			// The heart therefore matches the server only if isParsed already agreed with the path
			// chosen in parseUrl.
			screen.isParsed = !screen.isParsed;
			screen.parseIcon.setBackgroundResource(screen.isParsed ? R.drawable.project_info_heart_select : R.drawable.project_info_heart_ico);
			ToastUtil.show(screen.isParsed ? "点赞成功" : "已取消点赞");
		} else {
			ToastUtil.show(info.result.getMsg());
		}
	}
}
