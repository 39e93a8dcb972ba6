package com.bravavex.shengyijie.helper;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.bean.ProjectType;

/** Opens a project's detail (the app's project screen) from a row of the search and shake lists. */
public class ActivityHelper {
	private final Context context;

	public ActivityHelper(Context context) {
		this.context = context;
	}

	/** icon: the row's picture (the detail loads its own). */
	public void toFindInfo(ProjectType project, ImageView icon) {
		toFindInfo(context, project, icon);
	}

	public static void toFindInfo(Context context, ProjectType project, ImageView icon) {
		context.startActivity(new Intent(context, ProjectInfoActivity.class).putExtra("projectid", project.getPro_id()));
	}
}
