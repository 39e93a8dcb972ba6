package com.bravavex.shengyijie.activity;

/**
 * DialogActivity's favourite for a meeting (meeting_id): as FavoriteCallback, on the meetings'
 * path.
 */
class MeetingFavoriteCallback extends FavoriteCallback {

	MeetingFavoriteCallback(BaseActivity activity, DialogActivity screen) {
		super(activity, screen);
	}

	@Override
	protected String getUrl() {
		return "mobile_meeting/favorite";
	}
}
