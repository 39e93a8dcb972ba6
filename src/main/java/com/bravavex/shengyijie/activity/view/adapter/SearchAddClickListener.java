/*
 * Opens the add-friend dialog for a search-result row, prefilled with a message built from the
 * user's stored name and phone number. On confirm, SearchAddConfirmListener passes the text, the
 * row holder and the person at the captured position to the adapter's addFriend.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

class SearchAddClickListener implements View.OnClickListener {
    final int position;
    final SearchPersonAdapter.SearchPersonViewHolder holder;
    final SearchPersonAdapter adapter;

    SearchAddClickListener(SearchPersonAdapter adapter, int position,
                           SearchPersonAdapter.SearchPersonViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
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

        // That text fills the addnewfriend format string and becomes the dialog's hint.
        String title = String.format(
                adapter.context.getResources().getString(R.string.addnewfriend),
                phoneNumber);
        new EditDialogBuilder(adapter.context).createDialogWithHint(
                R.string.msg_addnewfrident_title, title,
                new SearchAddConfirmListener(this, pos));
    }
}
