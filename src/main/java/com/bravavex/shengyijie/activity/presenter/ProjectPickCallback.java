/*
 * Applies a project chosen in the project picker: stores it on the presenter, shows its name and
 * requests its competitions for CompetitionLoadCallback to fill.
 */
package com.bravavex.shengyijie.activity.presenter;

import data.ProjectData;

import kankan.wheel.widget.WheelView;

import com.bravavex.shengyijie.activity.view.dialog.ProjectPicker;

class ProjectPickCallback implements ProjectPicker.ProjectSelectListener  {

    final CustomerEditPresenter2 presenter;

    ProjectPickCallback(CustomerEditPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSelect(WheelView wheel, ProjectData picked) {
        presenter.project = picked;
        presenter.customerView.setProjectText(presenter.project.name);
        presenter.loadCompetitions(presenter.project.projectId);
    }
}
