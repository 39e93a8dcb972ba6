package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

class MemberCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MemberSectionAdapter.MemberViewHolder holder;
    final MemberSectionAdapter adapter;

    MemberCheckListener(MemberSectionAdapter adapter, final MemberSectionAdapter.MemberViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is taken from the tag when the event fires.
        int position = (Integer) holder.nameView.getTag();
        adapter.members.get(position).isChoose = isChecked;
        if (adapter.listener != null) {
            // The section's group name tells the listener which section the position belongs to.
            adapter.listener.change(adapter.groupName, position);
        }
    }
}
