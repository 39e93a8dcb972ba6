/*
 * Finds views by id under either an Activity or a View, so ViewInjector can treat both roots
 * alike.
 */
package com.bravavex.shengyijie.activity.common.util;

import android.app.Activity;
import android.view.View;

/**
 * View寻找器，寻找View时通过此类寻找，可以兼容Activity和View
 *
 */
public class ViewFinder {
	private Activity activity;
	private View view;

	public ViewFinder(Activity activity) {
		this.activity = activity;
	}

	public ViewFinder(View view) {
		this.view = view;
	}

	public View findView(int id) {
		// Each constructor sets only its own field, and when an Activity was given it takes
		// precedence.
		return activity == null ? view.findViewById(id) : activity.findViewById(id);
	}

}
