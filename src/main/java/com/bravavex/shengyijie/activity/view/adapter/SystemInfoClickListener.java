/*
 * Hands a tapped row's message to the adapter's listener through deleteMessage. The listener must
 * be set, since it is called without a null check.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

import io.rong.imlib.model.Message;

class SystemInfoClickListener implements View.OnClickListener {
    final Message message;
    final SystemInfoAdapter adapter;

    SystemInfoClickListener(SystemInfoAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.deleteMessage(message);
    }
}
