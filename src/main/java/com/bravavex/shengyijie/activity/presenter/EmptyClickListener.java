/*
 * A click listener that UpdateReceiver passes to the update dialog as its second listener.
 * Clicking it does nothing. It keeps the receiver reference it was given.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final UpdateReceiver receiver;

    EmptyClickListener(UpdateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(View v) {
    }
}
