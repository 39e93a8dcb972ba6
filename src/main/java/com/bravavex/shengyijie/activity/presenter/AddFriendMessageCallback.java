/*
 * Receives the text confirmed in the add-friend dialog that onActionClick opens, and passes it to
 * addFriend as the request message for the user whose card is shown.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

class AddFriendMessageCallback implements
        EditDialogBuilder.OnTextConfirmListener {
    final FriendDetailPresenter owner;

    AddFriendMessageCallback(FriendDetailPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(String text) {
        owner.addFriend(owner.remarkMan.userId, text);
    }
}
