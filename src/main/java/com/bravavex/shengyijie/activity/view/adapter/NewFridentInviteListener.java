package com.bravavex.shengyijie.activity.view.adapter;

import android.view.View;

import data.NewFridentData;

/**
 * Delegates an approval to the adapter with the invitation's type and id, passing the row's holder
 * along.
 */
class NewFridentInviteListener implements View.OnClickListener {

    final NewFridentAdapter adapter;
    final NewFridentAdapter.NewFridentViewHolder holder;
    final NewFridentData data;

    NewFridentInviteListener(NewFridentAdapter adapter,
            NewFridentAdapter.NewFridentViewHolder holder, NewFridentData data) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.agreeRequest(holder, data.type, data.invitationId);
    }

}
