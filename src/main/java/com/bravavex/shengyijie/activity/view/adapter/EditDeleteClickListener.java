package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

/**
 * The position is fixed at construction, so each bind needs a new instance.
 */
class EditDeleteClickListener implements View.OnClickListener {
    final int position;
    final EditAdapter adapter;

    EditDeleteClickListener(EditAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.itemDeleteClick(position);
        }
    }
}
