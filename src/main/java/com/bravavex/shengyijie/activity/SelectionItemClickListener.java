package com.bravavex.shengyijie.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.ProjectType;

/** A project of BusinessSelectionActivity opens its detail; the footer opens nothing. */
class SelectionItemClickListener implements AdapterView.OnItemClickListener {
	private final BusinessSelectionActivity screen;

	SelectionItemClickListener(BusinessSelectionActivity screen) {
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
