package com.bravavex.shengyijie.activity.view.adapter;

import android.widget.CompoundButton;

/**
 * Forwards a follow-up checkbox change to the adapter's listener.
 */
class MyDownloadCustomerCheckListener implements CompoundButton.OnCheckedChangeListener {
    final int position;
    final MyDownloadCustomerAdapter adapter;

    MyDownloadCustomerCheckListener(MyDownloadCustomerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Events pass only while adapter.ignoreCheckChange is true; getView sets it false while it
        // sets a row's state, so those changes are dropped.
        if (adapter.ignoreCheckChange && adapter.deleteListener != null) {
            adapter.deleteListener.itemcheckbox(position, isChecked);
        }
    }
}
