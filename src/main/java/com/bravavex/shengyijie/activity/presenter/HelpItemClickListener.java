/*
 * Click action for one leave-word row. It reads the entry's id from owner.leaveWords at click time
 * and passes it, with the row index, to markHeadquartersHelp, so the reply can update that same
 * row.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

class HelpItemClickListener implements View.OnClickListener {
    final ShareLeaveWordListPresenter owner;

    final int position;

    HelpItemClickListener(ShareLeaveWordListPresenter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View arg0) {
        owner.markHeadquartersHelp(owner.leaveWords.get(position).id, position);
    }
}
