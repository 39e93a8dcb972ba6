package com.bravavex.shengyijie.activity.view.activity;

import android.content.DialogInterface;

/**
 * "取消" on the leave-the-test dialog: the test goes on.
 */
class ExitCancelListener implements DialogInterface.OnClickListener {
    final BusinessTestQuestionActivity activity;

    ExitCancelListener(BusinessTestQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
