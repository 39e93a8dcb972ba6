/*
 * Maps a clicked list position straight to an index of screen.items and starts ProjectInfoActivity
 * with that row's pro_id under projectid.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;

/** A row of AdvertisingActivity opens its project; the footer opens nothing. */
class AdvertisingItemClickListener implements AdapterView.OnItemClickListener {
	private final AdvertisingActivity screen;

	AdvertisingItemClickListener(AdvertisingActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions from items.size() up, such as the footer row, open nothing, and so does a null
		// list.
		if (screen.items != null && position < screen.items.size()) {
			screen.startActivity(new Intent(screen, ProjectInfoActivity.class).putExtra("projectid",
					screen.items.get(position).getPro_id()));
		}
	}
}
