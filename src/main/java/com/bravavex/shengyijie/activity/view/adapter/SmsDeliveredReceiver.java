/*
 * Receives the delivery-report broadcast for an SMS invite sent by SmsInviteClickListener, which
 * registers a new instance on each send. The report is accepted and ignored.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsDeliveredReceiver extends BroadcastReceiver {
    final SmsInviteClickListener owner;

    SmsDeliveredReceiver(SmsInviteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // 送达回执不做处理
    }
}
