/*
 * Shows one bottom wheel for choosing a project, built the same way as CatalogPicker. The
 * constructor inflates the wheel layout once, hides the city and county columns and preselects the
 * first project. setSelected fixes the starting row and showDialog binds adapter and listeners.
 * ProjectPickerChangeListener tracks the wheel and ProjectPickerConfirmListener returns the
 * choice.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.view.adapter.ProjectWheelAdapter;

import data.ProjectData;

import java.util.ArrayList;

import kankan.wheel.widget.WheelView;

public class ProjectPicker {
	public interface ProjectSelectListener {
		void onSelect(WheelView wheel, ProjectData project);
	}

	/**
	 * Starting wheel row for showDialog, kept between shows and changed only by setSelected.
	 */
	private int selectedIndex = 0;
	private Context context;
	ArrayList<ProjectData> projects;
	View view;
	WheelView wheel;
	ProjectData selected;

	public ProjectPicker(Context context, ArrayList<ProjectData> datas) {
		this.context = context;
		this.projects = datas;
		// A null or empty list leaves selected null, which confirm then reports.
		if (projects != null && projects.size() != 0) {
			this.selected = projects.get(0);
		} else {
			this.selected = null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.wheel_layout, null);
		wheel = (WheelView) view.findViewById(R.id.choose_province);
		view.findViewById(R.id.choose_city).setVisibility(View.GONE);
		view.findViewById(R.id.choose_county).setVisibility(View.GONE);
	}

	public void showDialog(ProjectSelectListener listener) {


		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		Button rightBtn = (Button) view.findViewById(R.id.btn_right);
		rightBtn.setOnClickListener(new ProjectPickerConfirmListener(this, dialog, listener));
		wheel.setViewAdapter(new ProjectWheelAdapter(context, projects));
		// Positioned before the change listener is added, so this jump does not overwrite
		// selected.
		wheel.setCurrentItem(selectedIndex);
		wheel.addChangingListener(new ProjectPickerChangeListener(this));

	}

	public void setSelected(ProjectData catalog) {
		if (projects == null || catalog == null) {
			return;
		}
		selected = catalog;
		// Finds the row whose id matches, so ids p, q, r with q chosen gives row 1; without a
		// match the row stays and only selected changes.
		for (int index = 0; index < projects.size(); ++index) {
			if (projects.get(index).id.equals(selected.id)) {
				selectedIndex = index;
				break;
			}
		}
	}
}
