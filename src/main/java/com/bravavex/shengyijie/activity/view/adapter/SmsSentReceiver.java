/*
 * Reports the outcome of sending an SMS invite. RESULT_OK shows a success toast and a generic
 * failure shows a failure toast. Radio-off and null-PDU errors only write a log line, and any
 * other code is ignored.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.util.Log;
import android.widget.Toast;

class SmsSentReceiver extends BroadcastReceiver {
    final SmsInviteClickListener owner;

    SmsSentReceiver(SmsInviteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // getResultCode holds the status the SMS system set on the sent broadcast.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                // The toast uses the owner's adapter context, not the context passed to onReceive.
                Toast.makeText(owner.adapter.context,
                        "邀请成功！", Toast.LENGTH_LONG)
                        .show();
                break;
            default:
                // Re-reads the same code. The no-service code and any other unlisted code fall
                // through with no toast.
                switch (getResultCode()) {
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(owner.adapter.context,
                                "邀请失败！", Toast.LENGTH_LONG)
                                .show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Log.v("demo_user", "无信号");
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Log.v("demo_user", "PDU为空");
                        break;
                }
                break;
        }
    }
}
