/*
 * Shows a list of editable phone numbers, each in an EditText with a delete icon. The first row is
 * fixed: disabled and without a delete icon. Every later row can be edited and deleted, with
 * EditDeleteClickListener and EditTextWatcher created for its position and holding this adapter.
 * OnItemDeleteListener declares both a delete callback and a phone-change callback. setTexts swaps
 * the list and refreshes the view.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.bravavex.shengyijie.activity.R;

import java.util.ArrayList;

public class EditAdapter extends BaseAdapter {

    Context context;
    /**
     * Empty by default so getCount is zero until setTexts supplies numbers.
     */
    ArrayList<String> texts = new ArrayList<>();
    OnItemDeleteListener listener;

    public EditAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnItemDeleteListener listener) {
        this.listener = listener;
    }

    public void setTexts(ArrayList texts) {
        this.texts = texts;
        // Refreshes at once, so callers need not call notifyDataSetChanged themselves.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return texts == null ? 0 : texts.size();
    }

    @Override
    public Object getItem(int i) {
        return texts == null ? null : (String) texts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EditHolder holder;

        if (view == null) {
            holder = new EditHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_edit_x, null);
            holder.editText = (EditText) view.findViewById(R.id.edit);
            holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete_edit);
            // The position tag is set in both branches since recycled rows move to new positions.
            holder.editText.setTag(i);
            view.setTag(holder);
        } else {
            holder = (EditHolder) view.getTag();
            holder.editText.setTag(i);
        }

        // Phone input type is applied on every bind, so each row brings up the phone keypad.
        holder.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        holder.editText.setText(texts.get(i));

        // Position 0 stays read-only with no delete icon; e.g. with three numbers, rows 1 and 2
        // get delete and edit handlers for their own index and row 0 gets none.
        if (i > 0) {
            holder.editText.setEnabled(true);
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new EditDeleteClickListener(this, i));
            holder.editText.addTextChangedListener(new EditTextWatcher(this, i, holder));
        } else if(i == 0){
            holder.deleteIcon.setVisibility(View.GONE);
            holder.editText.setEnabled(false);
        }

        return view;
    }

    class EditHolder {
        EditText editText;
        ImageView deleteIcon;

        private EditHolder() {}
    }

    public interface OnItemDeleteListener {
        void itemDeleteClick(int position);
        /**
         * Reports an edited number for the given position.
         */
        void itemphoneChange(int position, String phone);
    }
}
