/*
 * Sends an invitation SMS to the unregistered contact shown in a row. Each tap reads the contact
 * by the row's tagged position and formats the invite text with the user's own phone number. It
 * then registers fresh receivers for the sent and delivered broadcasts and sends through
 * SmsManager, with pending intents that fire those broadcasts. The receivers, and the context they
 * were registered on, live in static fields shared by all instances, so each tap replaces the
 * previous pair.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;

import data.SyncPhoneBookData;

class SmsInviteClickListener implements View.OnClickListener {
    /**
     * Static fields: one sent/delivered pair exists across all rows and adapters, and
     * receiverContext records where that pair is registered.
     */
    private static BroadcastReceiver sentReceiver;
    private static BroadcastReceiver deliveredReceiver;
    private static Context receiverContext;
    final NoRegistedAdapter.NoRegistedViewHolder holder;
    final NoRegistedAdapter adapter;

    SmsInviteClickListener(NoRegistedAdapter adapter, NoRegistedAdapter.NoRegistedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The row position comes from the name view's tag, read at click time.
        int position = (Integer) holder.nameText.getTag();
        SyncPhoneBookData.NoRegistedItemData item = adapter.noRegistedItems.get(position);

        String phoneNumber = item.phoneNo;
        String smsBody = String.format(adapter.context.getString(R.string.sms),
                MyApplication.getInstance().getPrefsStore().getPhoneNumber());
        Intent inviteSentIntent = new Intent("SENT_SMS_ACTION");
        // Request code 0 with no flags means later taps get back the same pending intent for this
        // action, since the Intent matches.
        PendingIntent sentPI = PendingIntent.getBroadcast(adapter.context, 0,
                inviteSentIntent, 0);
        // On every click the receivers for the sent and delivered actions replace those of the
        // previous click, before the message is sent, so the outcome broadcasts have a listener.
        if (receiverContext == adapter.context) {
            // Only a pair registered on this same context is removed. A pair registered on a
            // different context stays registered there.
            receiverContext.unregisterReceiver(sentReceiver);
            receiverContext.unregisterReceiver(deliveredReceiver);
        }
        receiverContext = adapter.context;
        sentReceiver = new SmsSentReceiver(this);
        adapter.context.registerReceiver(sentReceiver, new IntentFilter(
                "SENT_SMS_ACTION"));

        // create the deilverIntent parameter
        Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");
        PendingIntent deliverPI = PendingIntent.getBroadcast(adapter.context, 0,
                deliverIntent, 0);
        deliveredReceiver = new SmsDeliveredReceiver(this);
        adapter.context.registerReceiver(deliveredReceiver, new IntentFilter(
                "DELIVERED_SMS_ACTION"));

        SmsManager smsManager = SmsManager.getDefault();
        // A null service-centre address makes the platform use the device default.
        smsManager.sendTextMessage(phoneNumber, null, smsBody, sentPI, deliverPI);
    }

}
