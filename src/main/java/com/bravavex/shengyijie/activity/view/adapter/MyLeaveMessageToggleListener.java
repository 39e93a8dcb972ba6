/*
 * Flips the bound row's leave-message view on each click, reading its current visibility from the
 * holder fixed at construction.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

/**
 * The leave button shows or hides its row's leave message.
 */
class MyLeaveMessageToggleListener implements View.OnClickListener {
    final MyLeaveMessageAdapter.LeaveMessageViewHolder holder;
    final MyLeaveMessageAdapter adapter;

    MyLeaveMessageToggleListener(MyLeaveMessageAdapter adapter,
                                 final MyLeaveMessageAdapter.LeaveMessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // GONE frees the row's space; INVISIBLE also counts as hidden and turns VISIBLE.
        holder.leaveContentView.setVisibility(
                holder.leaveContentView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
