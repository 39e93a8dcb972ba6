package com.bravavex.shengyijie.share;

import android.app.Activity;

import com.bravavex.shengyijie.activity.share.ShareHelper;

/** The older screens' share menu: the app's share dialog (ShareHelper) with the link, image and title. */
public class ShareUtil {

	public static void share(Activity activity, String url, String imageUrl, String title, int type, String link) {
		ShareHelper.showShare(activity, url, imageUrl, title, type, link);
	}
}
