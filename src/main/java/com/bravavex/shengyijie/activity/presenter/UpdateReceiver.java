/*
 * Receives the show-version-dialog broadcast that VersionPresenter registers for and turns its
 * extras into a two-button update dialog. The download URL and latest version go to
 * UpdateClickListener. EmptyClickListener is passed as the other listener and does nothing when
 * clicked.
 */
package com.bravavex.shengyijie.activity.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;
import com.bravavex.shengyijie.activity.view.dialog.DialogUtils;

class UpdateReceiver extends BroadcastReceiver {
    final VersionPresenter presenter;

    UpdateReceiver(VersionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String downloadUrl = intent.getStringExtra("downloadUrl");
        String des = intent.getStringExtra("description");
        String lastVersion = intent.getStringExtra("lastVersion");
        // A missing or empty description falls back to the default version text resource.
        if (CommonUtils.isEmpty(des))
            des = context.getString(R.string.msg_version_descript);
        DialogUtils.showCustomDialog(context, context.getString(R.string.msg_version_title), des,
                "\u6682\u4e0d\u5347\u7ea7", "\u7acb\u5373\u5347\u7ea7", new UpdateClickListener(this, context, downloadUrl, lastVersion), new EmptyClickListener(this));
    }
}
