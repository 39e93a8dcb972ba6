/*
 * When a contact row's checkbox changes, writes isChecked into the isChoose field of the
 * FridentData at that row. It then tells the adapter's listener, if set, which position changed.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

import data.FridentData;

class ChooseContactCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChooseContactAdapter.ContactHolder holder;
    final ChooseContactAdapter adapter;

    ChooseContactCheckListener(ChooseContactAdapter adapter, final ChooseContactAdapter.ContactHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reading the tag at change time ties the update to the row the holder shows now, not the
        // one it showed when the listener was made.
        int position = (Integer) holder.nameText.getTag();
        FridentData f = adapter.friends.get(position);
        f.isChoose = isChecked;
        if (adapter.listener != null) {
            adapter.listener.change(position);
        }
    }
}
