/*
 * Opens ProjectInfoActivity for the tapped row of MyProjectLsitActivity, passing the row's pro_id
 * as the "projectid" extra.
 */
package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.MyProjectListBean;

/** A project of MyProjectLsitActivity opens its detail. */
class ProjectItemClickListener3 implements AdapterView.OnItemClickListener {
	private final MyProjectLsitActivity screen;

	ProjectItemClickListener3(MyProjectLsitActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any row whose item is not a MyProjectListBean fails this check, and the tap does
		// nothing.
		if (item instanceof MyProjectListBean) {
			screen.startActivity(new Intent(screen, ProjectInfoActivity.class).putExtra("projectid", ((MyProjectListBean) item).getPro_id()));
		}
	}
}
