/*
 * Click listener that closes the dialog it was built with; ShareDialog puts it on the cancel
 * button.
 */
package com.bravavex.shengyijie.activity.share;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
