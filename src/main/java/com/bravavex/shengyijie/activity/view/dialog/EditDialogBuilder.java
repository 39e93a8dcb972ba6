/*
 * Builds and shows single-line text-input dialogs from one shared layout, in three variants: plain
 * edit, hinted with a title, and counted with a length indicator. Each variant inflates the
 * layout, shows the AlertDialog before changing its window, stores the EditText in a field, and
 * wires the left and right buttons to listener objects that receive this builder and the dialog.
 * The two resource-based helpers resolve their string ids and delegate to the hinted variant.
 * Because editText is reassigned on every call, it refers to the field of the most recently built
 * dialog.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.R;
import com.bravavex.shengyijie.activity.common.CommonUtils;

/**
 * 编辑框Dialog
 */
public class EditDialogBuilder {
    Context context;
    EditText editText;

    public EditDialogBuilder(Context con) {
        this.context = con;
    }

    /**
     * Receives the entered text; the create methods never call it directly but hand it to the
     * right-button listener.
     */
    public interface OnTextConfirmListener {
        public void onClick(String text);
    }

    /**
     * Uses the hint resource as the hint and starts with an empty field; both ids must be valid
     * string resources, or getString throws Resources.NotFoundException.
     */
    public AlertDialog createDialogFromResources(int srcTitle,
                                                 int srcHint, OnTextConfirmListener listener) {
        return createHintedDialog(context.getString(srcTitle),
                context.getString(srcHint), "", listener);
    }

    /**
     * Passes an empty hint and pre-fills the field with the given text.
     */
    public AlertDialog createDialogWithHint(int srcTitle, String text,
                                            OnTextConfirmListener listener) {
        return createHintedDialog(context.getString(srcTitle), "", text,
                listener);
    }

    public AlertDialog createEditDialog(String text, OnTextConfirmListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // show() runs first so the window exists before it is changed; clearing
        // FLAG_ALT_FOCUSABLE_IM lets an EditText inside an AlertDialog bring up the soft keyboard.
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setContentView(view);
        // Set after show so the dialog spans the full screen width instead of the default dialog
        // width.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        editText = (EditText) view.findViewById(R.id.edit_nick);
        editText.setText(text);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        view.findViewById(R.id.btn_left).setOnClickListener(new DismissClickListener(this, dialog));
        view.findViewById(R.id.btn_right).setOnClickListener(new InputConfirmListener(this, listener, dialog));
        return dialog;
    }



    /**
     * Hides the hint and divider, shows tv_count and keeps it updated through a CountTextWatcher.
     * The starting count is text.length() followed by /30, so "hello" gives "5/30"; text must not
     * be null.
     */
    public AlertDialog createCountedDialog(String title,String text, OnTextConfirmListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        // INVISIBLE keeps the space of the hint and line in the layout, whereas the hinted variant
        // removes tv_count with GONE.
        view.findViewById(R.id.tv_hint).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        tv_count.setVisibility(View.VISIBLE);
        editText = (EditText) view.findViewById(R.id.edit_nick);
        editText.setText(text);
        tv_title.setText(title);
        tv_count.setText(text.length()+"/30");
        editText.addTextChangedListener(new CountTextWatcher(this,tv_count));
        view.findViewById(R.id.btn_left).setOnClickListener(new CancelClickListener(this, dialog));
        view.findViewById(R.id.btn_right).setOnClickListener(new InputSubmitListener(this, listener, dialog));
        return dialog;
    }

    /**
     * Core variant used by both resource-based helpers: sets title, hint and initial text and
     * removes the length counter.
     */
    public AlertDialog createHintedDialog(String title, String hint,
                                          String text, OnTextConfirmListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_layout, null);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        editText = (EditText) view.findViewById(R.id.edit_nick);
        editText.setText(text);
        tv_title.setText(title);
        // The divider under the hint is hidden when CommonUtils.isEmpty reports no hint text.
        if (CommonUtils.isEmpty(hint)) {
            view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.tv_count).setVisibility(View.GONE);
        tv_hint.setText(hint);
        // Both listeners receive this builder and the dialog; only the confirm one also gets the
        // caller's callback.
        view.findViewById(R.id.btn_left).setOnClickListener(new DialogCancelListener(this, dialog));
        view.findViewById(R.id.btn_right).setOnClickListener(new DialogConfirmListener(this, listener, dialog));
        return dialog;
    }
}
