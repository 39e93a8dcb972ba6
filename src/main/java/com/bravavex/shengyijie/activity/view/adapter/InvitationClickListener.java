/*
 * Click handler for a new-friend row that passes the row's holder, together with its item's type
 * and invitationId, to the adapter's refuseRequest.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

import data.NewFridentData;

class InvitationClickListener implements View.OnClickListener {

    final NewFridentAdapter adapter;
    final NewFridentAdapter.NewFridentViewHolder holder;
    final NewFridentData data;

    InvitationClickListener(NewFridentAdapter newFridentAdapter,
            NewFridentAdapter.NewFridentViewHolder holder, NewFridentData data) {
        adapter = newFridentAdapter;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.refuseRequest(holder, data.type, data.invitationId);
    }

}
