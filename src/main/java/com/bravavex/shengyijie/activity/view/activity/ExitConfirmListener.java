package com.bravavex.shengyijie.activity.view.activity;

import android.content.DialogInterface;

/**
 * "退出" on the leave-the-test dialog: closes the questions.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final BusinessTestQuestionActivity activity;

    ExitConfirmListener(BusinessTestQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
