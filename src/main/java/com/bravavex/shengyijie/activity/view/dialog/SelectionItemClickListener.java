/*
 * Tracks a list dialog's chosen row and notifies the listener with the new and previous positions
 * only when the row changes.
 */
package com.bravavex.shengyijie.activity.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    
    final ListDialog owner;
    final ListDialog.ListDialogCallback listener;
    
    SelectionItemClickListener(ListDialog owner, ListDialog.ListDialogCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // With selectedIndex 1, tapping row 3 calls onSelect(3, 1) and stores 3, and tapping row 3
        // again does nothing.
        if (position != owner.selectedIndex) {
            if (listener != null) {
                listener.onSelect(position, owner.selectedIndex);
            }
            owner.selectedIndex = position;
        }
	}
}
