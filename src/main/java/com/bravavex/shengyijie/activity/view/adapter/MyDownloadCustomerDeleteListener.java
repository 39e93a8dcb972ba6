package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

/**
 * The position is fixed at construction, so each bind needs a new instance.
 */
class MyDownloadCustomerDeleteListener implements View.OnClickListener {
    final int position;
    final MyDownloadCustomerAdapter adapter;

    MyDownloadCustomerDeleteListener(MyDownloadCustomerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.itemDeleteClick(position);
        }
    }
}
