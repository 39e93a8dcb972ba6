/*
 * A click listener that UpdateReceiver gives to the update dialog. Clicking it starts
 * UpdateService with check_type 3 and with the download URL and latest version taken from the
 * broadcast that opened the dialog.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.Service.UpdateService;

class UpdateClickListener implements View.OnClickListener {
    final UpdateReceiver receiver;
    final Context context;
    final String downloadUrl;
    final String lastVersion;

    UpdateClickListener(UpdateReceiver receiver, Context context, String downloadUrl, String lastVersion) {
        this.receiver = receiver;
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.lastVersion = lastVersion;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(context, UpdateService.class);
        i.putExtra("downloadUrl", downloadUrl);
        i.putExtra("lastVersion", lastVersion);
        // This value differs from the 2 that VersionPresenter.startUpdate sends to the same
        // service.
        i.putExtra("check_type", 3);
        context.startService(i);
    }
}
