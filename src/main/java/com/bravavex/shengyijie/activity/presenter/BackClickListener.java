/*
 * Click handler that closes the group-creation screen: CreateGroupPresenter.onBackPressed uses it
 * as the confirm action of the discard dialog, so confirming calls Destory.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CreateGroupPresenter presenter;

    BackClickListener(CreateGroupPresenter createGroupPresenter) {
        this.presenter = createGroupPresenter;
    }

    public void onClick(View paramView) {
        this.presenter.activity.Destory();
    }
}
