/*
 * Confirm handler for ProjectPicker that closes the dialog, then gives the select listener the
 * wheel and the current project, which may be null.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

class ProjectPickerConfirmListener implements View.OnClickListener {
    
    final ProjectPicker picker;
    final AlertDialog dialog;
    final ProjectPicker.ProjectSelectListener listener;
    
    ProjectPickerConfirmListener(ProjectPicker picker, AlertDialog dialog, ProjectPicker.ProjectSelectListener listener) {
        this.picker = picker;
        this.dialog = dialog;
        this.listener = listener;
    }

	@Override
	public void onClick(View v) {
        dialog.dismiss();
        listener.onSelect(picker.wheel, picker.selected);
	}
}
