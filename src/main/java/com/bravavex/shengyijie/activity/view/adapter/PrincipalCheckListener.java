/*
 * Passes a principal row's checkbox change to the adapter's deleteListener as
 * itemcheckbox(position, isChecked) and changes no adapter data itself. Nothing happens when no
 * listener is set.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

class PrincipalCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrincipalAdapter.PrincipalViewHolder holder;
    final PrincipalAdapter adapter;

    PrincipalCheckListener(PrincipalAdapter adapter, PrincipalAdapter.PrincipalViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is read from the name view's tag at change time, so it follows the row the
        // holder currently shows.
        int position = (Integer) holder.nameText.getTag();
        if (adapter.deleteListener != null) {
            adapter.deleteListener.itemcheckbox(position, isChecked);
        }
    }
}
