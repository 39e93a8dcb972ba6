package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

/**
 * Click on a received item's second delete text. It is given only the adapter, not the row, and
 * received items have no delete request, so the click changes nothing.
 */
class DataAdapterClickListener implements View.OnClickListener {
    final DataAdapter adapter;

    DataAdapterClickListener(DataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
