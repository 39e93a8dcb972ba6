/*
 * Confirm action of the delete dialog opened from the card's popup menu; it calls
 * deleteFromBlacklist, which shows a loading dialog and posts the request.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

class DeleteFriendClickListener implements View.OnClickListener {
    final FriendDetailPresenter owner;

    DeleteFriendClickListener(FriendDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View arg0) {
        owner.deleteFromBlacklist();
    }
}
