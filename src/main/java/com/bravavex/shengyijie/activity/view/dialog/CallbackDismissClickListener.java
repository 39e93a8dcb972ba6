/*
 * Cancel-button handler for a list dialog that notifies the optional callback's onCancel and then
 * dismisses the dialog.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.view.View;

class CallbackDismissClickListener implements View.OnClickListener {
    
    final ListDialog owner;
    final ListDialog.ListDialogCallback callback;
    final AlertDialog dialog;
    
    CallbackDismissClickListener(ListDialog owner, ListDialog.ListDialogCallback callback, AlertDialog dialog) {
        this.owner = owner;
        this.callback = callback;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        // The callback may be null, and the dialog is dismissed either way.
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }
}
