/*
 * Handles a tap on a registered contact's add control. It builds a default request message from
 * the signed-in user's stored name and phone number and opens an editable dialog with that
 * message. Confirming the dialog hands the text to AddFriendConfirmListener, which calls the
 * adapter's addFriend.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.common.Logger;
import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

class AddFriendClickListener implements View.OnClickListener {
    final int position;
    final RegistedAdapter.RegistedViewHolder holder;
    final RegistedAdapter adapter;

    AddFriendClickListener(RegistedAdapter adapter, int position,
                           RegistedAdapter.RegistedViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfo("syj", "添加。。。");
        int pos = position;
        String nickName = MyApplication
                .getInstance().getPrefsStore().getName();
        String phoneNumber = MyApplication
                .getInstance().getPrefsStore().getPhoneNumber();
        // With a stored name "A" and number "123" the text becomes "A(123)"; an empty name leaves
        // only "123".
        if (!CommonUtils.isEmpty(nickName)) {
            phoneNumber = nickName + "(" + phoneNumber + ")";
        }

        // The combined text fills the placeholder of the addnewfriend format string and becomes
        // the dialog's prefilled hint.
        String title = String.format(adapter.context.getResources()
                        .getString(R.string.addnewfriend),
                phoneNumber);
        new EditDialogBuilder(adapter.context)
                .createDialogWithHint(
                        R.string.msg_addnewfrident_title, title,
                        new AddFriendConfirmListener(this, pos));
    }
}
