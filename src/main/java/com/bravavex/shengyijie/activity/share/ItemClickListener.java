/*
 * Grid click handler for the share dialog: it first passes the tapped position to the selection
 * listener, then dismisses the dialog and asks for focus for the grid.
 */
package com.bravavex.shengyijie.activity.share;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final  ShareDialog.OnShareSelectedListener listener;
    final  Dialog dialog;
    final  GridView gridView;

    ItemClickListener(ShareDialog.OnShareSelectedListener listener, Dialog dialog, GridView gridView) {
        this.listener = listener;
        this.dialog = dialog;
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
        // The position is the grid index, which follows the order of the list given to the dialog.
        listener.onItemSelected(which);
        dialog.dismiss();
        gridView.requestFocus();

    }
}
