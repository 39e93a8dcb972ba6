/*
 * Forwards the confirmed dialog text to the adapter's addFriend, together with the parent
 * listener's holder and the appUserId of the item at the stored position.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

class AddFriendConfirmListener implements EditDialogBuilder.OnTextConfirmListener {
    final AddFriendClickListener parent;
    final int position;

    AddFriendConfirmListener(AddFriendClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(String message) {
        // The item is read from adapter.items only when the dialog is confirmed.
        parent.adapter.addFriend(parent.holder,
                parent.adapter.items.get(position).appUserId,
                message);
    }
}
