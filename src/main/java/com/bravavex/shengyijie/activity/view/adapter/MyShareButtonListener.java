package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

/**
 * The position is fixed at construction, so each bind needs a new instance.
 */
class MyShareButtonListener implements View.OnClickListener {
    final int position;
    final MyShareAdapter adapter;

    MyShareButtonListener(MyShareAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // getView attaches this only when the listener is set.
        adapter.listener.itemButtonClick(position);
    }
}
