/*
 * Forwards a slide row's checkbox change to the adapter's deleteListener as itemcheckbox(position,
 * isChecked), but only while the adapter's suppressCheckListener flag is true. Otherwise the
 * change is ignored.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

import com.bravavex.shengyijie.activity.common.Logger;

class SlideCheckListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final SlideAdapter adapter;

    SlideCheckListener(SlideAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With the flag true, the position, that catalog's followUp value and the new state are
        // logged before forwarding.
        if (adapter.suppressCheckListener) {
            Logger.logInfo("syj", "position>>" + position);
            Logger.logInfo("syj", "followUp>>"
                    + adapter.catalogs.get(position).followUp);
            Logger.logInfo("syj", "isChecked>>" + isChecked);
            if (adapter.deleteListener != null) {
                adapter.deleteListener.itemcheckbox(position, isChecked);
            }
        }
    }
}
