/*
 * Click handler for a new-friend row that opens a detail screen chosen by the item's type. Type 1
 * opens PersonInfosActivity with the inviter's id as "userId", types 2 and 3 open
 * GroupInfoActivity with fromGroupId as "groupId", and any other type does nothing.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Intent;
import android.view.View;

import com.bravavex.shengyijie.activity.view.activity.im.GroupInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.im.PersonInfosActivity;

import data.NewFridentData;

class NewFridentNavigateListener implements View.OnClickListener {

    final NewFridentAdapter adapter;
    final NewFridentData data;
    final int position;

    NewFridentNavigateListener(NewFridentAdapter newFridentAdapter, NewFridentData data,
            int position) {
        adapter = newFridentAdapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The type comes from the bound data, but the ids below are read from adapter.invitations
        // at the stored position when the click happens, so both describe the same item only while
        // that list is unchanged since the row was bound.
        if (data.type == 1) {
            Intent personDetail = new Intent(adapter.context,
                    PersonInfosActivity.class);
            personDetail.putExtra("userId",
                    adapter.invitations.get(position).inviterId);
            adapter.context.startActivity(personDetail);
        } else if (data.type == 2) {
            Intent groupDetail = new Intent(adapter.context,
                    GroupInfoActivity.class);
            groupDetail.putExtra("groupId",
                    adapter.invitations.get(position).fromGroupId);
            adapter.context
                    .startActivity(groupDetail);
        } else if (data.type == 3) {
            Intent groupDetail = new Intent(adapter.context,
                    GroupInfoActivity.class);
            groupDetail.putExtra("groupId",
                    adapter.invitations.get(position).fromGroupId);
            adapter.context.startActivity(groupDetail);
        }

    }

}
