/*
 * Base fragment that keeps a single ProgressDialog for subclasses: showDialog replaces the field
 * with a new cancelable dialog, and closeDialog cancels the latest one if any.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{

    protected ProgressDialog dialog;
    protected void closeDialog() {
        if (dialog!=null){
            dialog.cancel();
        }
    }

    protected void showDialog(Context context, String message) {
        // Any exception from building or showing the dialog, for example from a context whose
        // window is gone, is swallowed.
        try {
            dialog = new ProgressDialog(context);
            dialog.setIndeterminate(false);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage(message);
            dialog.show();
        } catch (Exception e) {
        }
    }
}
