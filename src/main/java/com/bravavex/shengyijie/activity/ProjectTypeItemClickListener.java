package com.bravavex.shengyijie.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.bean.ProjectType;
import com.bravavex.shengyijie.helper.ActivityHelper;

/** A project row of an older list opens its detail; any other row (header, footer) opens nothing. */
class ProjectTypeItemClickListener implements AdapterView.OnItemClickListener {
	private final Context screen;

	ProjectTypeItemClickListener(Context screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ProjectType) {
			ActivityHelper.toFindInfo(screen, (ProjectType) item, null);
		}
	}
}
