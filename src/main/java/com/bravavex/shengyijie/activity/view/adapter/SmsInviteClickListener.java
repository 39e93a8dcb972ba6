package com.bravavex.shengyijie.activity.view.adapter;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.view.View;

import com.bravavex.shengyijie.activity.MyApplication;
import com.bravavex.shengyijie.activity.R;

import data.SyncPhoneBookData;

/**
 * Sends an SMS invitation to the contact shown in the clicked row.
 */
class SmsInviteClickListener implements View.OnClickListener {
    final NoRegistedAdapter.NoRegistedViewHolder holder;
    final NoRegistedAdapter adapter;

    SmsInviteClickListener(NoRegistedAdapter adapter, NoRegistedAdapter.NoRegistedViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read from the name view's tag when clicked, so it matches the row the
        // recycled holder currently shows.
        int position = (Integer) holder.nameText.getTag();
        SyncPhoneBookData.NoRegistedItemData item = adapter.noRegistedItems.get(position);

        String phoneNumber = item.phoneNo;
        // The user's own phone number is the format argument of the R.string.sms template.
        String smsBody = String.format(adapter.context.getString(R.string.sms),
                MyApplication.getInstance().getPrefsStore().getPhoneNumber());
        Intent inviteSentIntent = new Intent("SENT_SMS_ACTION");
        PendingIntent sentPI = PendingIntent.getBroadcast(adapter.context, 0,
                inviteSentIntent, 0);
        // A new receiver for the sent and delivered actions is registered on every click, before
        // the message is sent, so the outcome broadcasts have a listener.
        adapter.context.registerReceiver(new SmsSentReceiver(this), new IntentFilter(
                "SENT_SMS_ACTION"));

        // create the deilverIntent parameter
        Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");
        PendingIntent deliverPI = PendingIntent.getBroadcast(adapter.context, 0,
                deliverIntent, 0);
        adapter.context.registerReceiver(new SmsDeliveredReceiver(this), new IntentFilter(
                "DELIVERED_SMS_ACTION"));

        SmsManager smsManager = SmsManager.getDefault();
        // A null service centre address makes SmsManager use the device default.
        smsManager.sendTextMessage(phoneNumber, null, smsBody, sentPI, deliverPI);
    }

}
