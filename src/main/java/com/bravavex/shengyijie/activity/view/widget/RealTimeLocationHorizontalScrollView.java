/*
 * Keeps a horizontal strip of avatar images, one per user id. addUser appends an avatar sized from
 * the screen density and loads its portrait through the app's shared image loader. removeUser
 * finds the avatar by the same id tag and drops it, so the tag is the only link between the two
 * calls.
 */
package com.bravavex.shengyijie.activity.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.NetworkImageView;
import com.bravavex.shengyijie.activity.model.net.RequestManager;

import io.rong.imlib.model.UserInfo;

/**
 * Row of avatars for the people sharing their location. Each avatar is tagged with its user id;
 * a user is shown at most once.
 */
public class RealTimeLocationHorizontalScrollView extends HorizontalScrollView {

	private LinearLayout container;

	public RealTimeLocationHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	public void addUser(UserInfo userInfo) {
		if (userInfo == null || container.findViewWithTag(userInfo.getUserId()) != null) {
			return;
		}
		// 40 dp in pixels: on a density-3 screen that is 120 px, with 15 px margins on every side
		// (size / 8).
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		NetworkImageView avatar = new NetworkImageView(getContext());
		avatar.setTag(userInfo.getUserId());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(size / 8, size / 8, size / 8, size / 8);
		container.addView(avatar, params);
		// Without a portrait URI the avatar stays blank and no image request is made.
		if (userInfo.getPortraitUri() != null) {
			avatar.setImageUrl(userInfo.getPortraitUri().toString(),
					RequestManager.getInstance(getContext()).getImageLoader());
		}
	}

	public void removeUser(String userId) {
		if (userId == null) {
			return;
		}
		View avatar = container.findViewWithTag(userId);
		if (avatar != null) {
			container.removeView(avatar);
		}
	}
}
