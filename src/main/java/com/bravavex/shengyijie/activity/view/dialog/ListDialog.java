package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;

/**
 * Titled single-choice list with cancel (left) and confirm (right) buttons. The row marks are
 * drawn by the caller's adapter; this dialog only tracks the picked position in selectedIndex,
 * which is -1 until a row is tapped.
 */
public class ListDialog {
    public interface ListDialogCallback {
        /** A different row was tapped; previous is the earlier selectedIndex (-1 for none). */
        void onSelect(int position, int previous);

        /** Confirm was pressed; position is selectedIndex, -1 when nothing was picked. */
        void onConfirm(int position);

        void onCancel();
    }

    private Context context;
    int selectedIndex = -1;

    public ListDialog(Context context) {
        this.context = context;
    }

    public void show(String title, final ListDialogCallback callback, ListAdapter adapter) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Set after show(), because AlertDialog installs its own content when first shown.
        dialog.setContentView(view);
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Only the buttons close it, so the callback always hears onConfirm or onCancel.
        dialog.setCancelable(false);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SelectionItemClickListener(this, callback));

        view.findViewById(R.id.btn_left).setOnClickListener(
                new CallbackDismissClickListener(this, callback, dialog));
        view.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onConfirm(selectedIndex);
                }
                dialog.dismiss();
            }
        });
    }
}
