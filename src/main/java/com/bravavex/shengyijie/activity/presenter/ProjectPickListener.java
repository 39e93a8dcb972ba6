/*
 * Reacts to a project picked in a ProjectPicker on the customer edit screen. Picking the project
 * already held does nothing. Picking a first or different project clears the chosen competition,
 * unchecks the view's checkbox, shows the new project's name and loads that project's
 * competitions.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.ProjectData;

import kankan.wheel.widget.WheelView;

import com.bravavex.shengyijie.activity.view.dialog.ProjectPicker;

class ProjectPickListener implements ProjectPicker.ProjectSelectListener {
    final CustomerEditPresenter presenter;

    ProjectPickListener(CustomerEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelect(WheelView wheelView, ProjectData project) {
        if (presenter.project == null || !presenter.project.projectId.equals(project.projectId)) {
            presenter.competition = null;
            presenter.customerEditView.setCheckBox(false);
            presenter.project = project;
            presenter.customerEditView.setProjectText(presenter.project.name);
            presenter.loadCompetitions(presenter.project.projectId);
        }
    }
}
