/*
 * When a checkbox changes inside one contact section, stores isChecked on the friend at the tagged
 * position in this section adapter's list. It then reports the change to the listener together
 * with the adapter's title.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

import data.FridentData;

class ChooseContactSectionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChooseContactSectionAdapter.ContactSectionHolder holder;
    final ChooseContactSectionAdapter adapter;

    ChooseContactSectionCheckListener(ChooseContactSectionAdapter adapter,
                                      final ChooseContactSectionAdapter.ContactSectionHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position indexes this adapter's own friends list. The title passed beside it
        // identifies which adapter that list belongs to.
        int position = (Integer) holder.nameText.getTag();
        FridentData f = adapter.friends.get(position);
        f.isChoose = isChecked;
        if (adapter.listener != null) {
            adapter.listener.change(adapter.title, position);
        }
    }
}
