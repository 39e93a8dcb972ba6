/*
 * Forwards the confirmed dialog text to the adapter's addFriend with the parent listener's holder
 * and a PersonListData. The person is read from adapter.persons at the stored position when the
 * dialog is confirmed, so the list must still hold that index then.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import com.bravavex.shengyijie.activity.view.dialog.EditDialogBuilder;

class SearchAddConfirmListener implements EditDialogBuilder.OnTextConfirmListener {
    final SearchAddClickListener parent;
    final int position;

    SearchAddConfirmListener(SearchAddClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(String text) {
        parent.adapter.addFriend(parent.holder,
                parent.adapter.persons.get(position),
                text);
    }
}
