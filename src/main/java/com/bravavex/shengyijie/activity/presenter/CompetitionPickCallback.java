/*
 * Reacts to the competition list dialog opened by pickCompetition. It keeps the isSelect flags in
 * the presenter's competitions list in step with the tapped row and writes the confirmed choice
 * back to the presenter.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.view.adapter.CheckCompetitionAdapter;
import com.bravavex.shengyijie.activity.view.dialog.ListDialog;

class CompetitionPickCallback implements ListDialog.ListDialogCallback {

    final CustomerEditPresenter2 presenter;

    final CheckCompetitionAdapter adapter;

    CompetitionPickCallback(CustomerEditPresenter2 presenter, CheckCompetitionAdapter adapter) {
        this.presenter = presenter;
        this.adapter = adapter;
    }


    @Override
    public void onSelect(int i, int position) {
        // Marks row i and unmarks row position when position is not negative. For example, i=2 and
        // position=0 leave row 2 marked and row 0 cleared.
        presenter.competitions.get(i).isSelect = true;
        if (position >= 0) {
            presenter.competitions.get(position).isSelect = false;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConfirm(int checked) {
        // A negative checked keeps the earlier competition, which is still passed to the view.
        if(checked >= 0){
            presenter.competition = presenter.competitions.get(checked);
        }
        presenter.customerView.setCompetitions(presenter.competition);
    }

    @Override
    public void onCancel() {
        presenter.customerView.setCheckBox(false);
    }
}
