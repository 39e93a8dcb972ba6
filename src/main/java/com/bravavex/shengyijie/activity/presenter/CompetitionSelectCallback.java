/*
 * Bridges the competition list dialog to CustomerEditPresenter. Tapping rows keeps a single item
 * marked, and confirming writes the chosen competition to the view. Cancelling clears the choice
 * and unticks the checkbox.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.view.adapter.CheckCompetitionAdapter;
import com.bravavex.shengyijie.activity.view.dialog.ListDialog;

class CompetitionSelectCallback implements ListDialog.ListDialogCallback {
    final CustomerEditPresenter presenter;
    final CheckCompetitionAdapter adapter;

    CompetitionSelectCallback(CustomerEditPresenter presenter, CheckCompetitionAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }

    @Override
    public void onCancel() {
        presenter.customerEditView.setCheckBox(false);
        presenter.competition = null;
    }

    @Override
    public void onConfirm(int selectedIndex) {
        // A negative index keeps the presenter's previous competition, which may be null.
        if (selectedIndex >= 0) {
            presenter.competition = presenter.competitionList.get(selectedIndex);
        }
        presenter.customerEditView.setCompetitions(presenter.competition);
    }

    /**
     * Keeps one item marked. With selectedIndex 2, tapping row 5 marks item 5, clears item 2 and
     * stores 5; tapping row 5 again leaves it marked.
     */
    @Override
    public void onSelect(int selectedIndex, int y) {
        presenter.competitionList.get(selectedIndex).isSelect = true;
        if (presenter.selectedIndex >= 0 && presenter.selectedIndex != selectedIndex)
            presenter.competitionList.get(presenter.selectedIndex).isSelect = false;
        presenter.selectedIndex = selectedIndex;
        adapter.notifyDataSetChanged();
    }
}
