/*
 * Adds or removes a favourite for DialogActivity's item and shows the result there. The screen's
 * favoriteKey, itemId and favoriteFlag must be set before the request is built. On success the
 * callback writes isFavorite and the star icon back to the screen; on failure it only shows the
 * server's text in a toast.
 */
package com.bravavex.shengyijie.activity;

import com.bravavex.shengyijie.bean.HttpRes;
import com.bravavex.shengyijie.util.ToastUtil;
import com.bravavex.shengyijie.util.UserPrefs;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * DialogActivity's favourite for a project: flag "1" adds it to the user's favourites, "0" takes
 * it out; once done the star shows the new state.
 */
class FavoriteCallback extends BaseActivity.ResponseCallback<HttpRes> {
	final DialogActivity screen;

	FavoriteCallback(BaseActivity activity, DialogActivity screen) {
		super(activity);
		this.screen = screen;
	}

	@Override
	protected String getUrl() {
		return "mobile_project/favorite";
	}

	@Override
	protected void addParams(RequestParams params) {
		params.a(screen.favoriteKey, screen.itemId);
		params.a("flag", screen.favoriteFlag);
		params.a("user_id", UserPrefs.getUserId(screen));
	}

	@Override
	protected void onResponse(ResponseInfo<HttpRes> info) {
		if (info.result.isSuccess()) {
			// The new state comes from the flag that was sent, not from a toggle of the old one,
			// so sending "1" twice still leaves isFavorite true.
			screen.isFavorite = "1".equals(screen.favoriteFlag);
			screen.favoriteIcon.setBackgroundResource(screen.isFavorite ? R.drawable.project_info_xing_select : R.drawable.project_info_xing_ico);
			ToastUtil.show(screen.isFavorite ? "收藏成功" : "已取消收藏");
		} else {
			ToastUtil.show(info.result.getMsg());
		}
	}
}
