/*
 * Deletes the row's message from the RongIM client by its message id, then passes the same message
 * to the adapter's listener via deleteMessage. The store is changed before the listener is told.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

class SystemInfoDeleteListener implements View.OnClickListener {
    final Message message;
    final SystemInfoAdapter adapter;

    SystemInfoDeleteListener(SystemInfoAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        int ids[] = {message.getMessageId()};
        RongIM.getInstance().getRongIMClient().deleteMessages(ids);
        adapter.listener.deleteMessage(message);
    }
}
