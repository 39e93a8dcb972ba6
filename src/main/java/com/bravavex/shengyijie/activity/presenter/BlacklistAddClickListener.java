/*
 * Confirm action of the blacklist dialog shown from FriendDetailPresenter.onClick; it starts the
 * request through addToBlacklist, which opens the loading dialog first.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

class BlacklistAddClickListener implements View.OnClickListener {
    final FriendDetailPresenter owner;

    BlacklistAddClickListener(FriendDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.addToBlacklist();
    }
}
