// Stand-in for the Tencent Open (QQ) SDK (not served by any registry; not rebuilt): alert helper.
package com.tencent.open.utils;

import android.app.AlertDialog;
import android.content.Context;

public class Util {
    public static void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).create().show();
    }
}
