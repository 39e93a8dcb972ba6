package com.bravavex.shengyijie.activity.view.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reports an edited phone number to the adapter's listener.
 */
class EditTextWatcher implements TextWatcher {
    final int position;
    final EditAdapter adapter;
    final EditAdapter.EditHolder holder;

    EditTextWatcher(EditAdapter adapter, final int position, final EditAdapter.EditHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString();
        // A recycled field keeps the watchers of rows it showed before, so only the one whose
        // position matches the field's tag reports. Text equal to the list entry (getView's own
        // setText) is not reported, or each report's list refresh would report again.
        if (adapter.listener != null && Integer.valueOf(position).equals(holder.editText.getTag())
                && !phone.equals(adapter.texts.get(position))) {
            adapter.listener.itemphoneChange(position, phone);
        }
    }
}
