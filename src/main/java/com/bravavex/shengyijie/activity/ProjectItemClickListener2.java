package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.ProjectType;

/** A project under InvestMeetingInfoActivity's meeting opens its detail. */
class ProjectItemClickListener2 implements AdapterView.OnItemClickListener {
	private final InvestMeetingInfoActivity screen;

	ProjectItemClickListener2(InvestMeetingInfoActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof ProjectType) {
			screen.startActivity(new Intent(screen, ProjectInfoActivity.class).putExtra("projectid", ((ProjectType) item).getPro_id()));
		}
	}
}
