package com.bravavex.shengyijie.activity.view.activity;

import android.content.DialogInterface;

/**
 * "退出" on the leave-the-test dialog: the next test starts at the first question, and the
 * questions close.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final BusinessTestQuestionActivity activity;

    ExitConfirmListener(BusinessTestQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BusinessTestQuestionActivity.currentIndex = 0;
        dialog.dismiss();
        activity.finish();
    }
}
