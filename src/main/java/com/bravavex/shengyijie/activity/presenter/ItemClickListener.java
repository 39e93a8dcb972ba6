/*
 * Forwards the text confirmed in an edit dialog to updateNickName on the GroupMembersPresenter2 it
 * was built with. It holds no other state.
 */
package com.bravavex.shengyijie.activity.presenter;

import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

class ItemClickListener implements EditDialogBuilder.OnTextConfirmListener {
    final GroupMembersPresenter2 presenter;

    ItemClickListener(GroupMembersPresenter2 groupMembersPresenter2) {
        presenter = groupMembersPresenter2;
    }

    @Override
    public void onClick(String groupName) {
        presenter.updateNickName(groupName);
    }
}
