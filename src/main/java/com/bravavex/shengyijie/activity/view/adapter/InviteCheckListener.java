package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

class InviteCheckListener implements CompoundButton.OnCheckedChangeListener {
    final InviteIntoGroupAdapter.FridentViewHolder holder;
    final InviteIntoGroupAdapter adapter;

    InviteCheckListener(InviteIntoGroupAdapter adapter, final InviteIntoGroupAdapter.FridentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is taken from the tag when the event fires.
        int position = (Integer) holder.nameView.getTag();
        adapter.friends.get(position).isChoose = isChecked;
        if (adapter.listener != null) {
            // The section's group name tells the listener which section the position belongs to.
            adapter.listener.change(adapter.groupName, position);
        }
    }
}
