/*
 * Copies a row checkbox's state into the isChoose flag of the matching BlocklistData, then tells
 * the adapter's listener, if one is set, which position changed.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

import data.BlocklistData;

class BlocklistCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BlocklistAdapter.ViewHolder holder;
    final BlocklistAdapter adapter;

    BlocklistCheckListener(BlocklistAdapter adapter, final BlocklistAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position comes from the name view's tag, read at change time, so a recycled holder
        // reports the row it now shows. The tag must be an Integer.
        int position = (Integer) holder.name.getTag();
        BlocklistData d = adapter.data.get(position);
        d.isChoose = isChecked;
        if (adapter.listener != null) {
            adapter.listener.change(position);
        }
    }
}
