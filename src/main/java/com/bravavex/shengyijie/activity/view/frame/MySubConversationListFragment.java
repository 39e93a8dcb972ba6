/*
 * Extends the Rong IM sub-conversation list and changes only row clicks. A registered
 * conversation-list behavior listener gets the click first, and if it returns true nothing else
 * happens. Otherwise the row's unread count is set to zero, the list is redrawn and
 * SystemNotificationActivity opens with the conversation's target id and type.
 */
package com.bravavex.shengyijie.activity.view.frame;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bravavex.shengyijie.activity.view.activity.im.SystemNotificationActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.SubConversationListFragment;
import io.rong.imkit.model.UIConversation;

public class MySubConversationListFragment extends SubConversationListFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation uiConversation  = (UIConversation) getAdapter().getItem(position);
        if (RongContext.getInstance().getConversationListBehaviorListener() != null &&
                RongContext.getInstance().getConversationListBehaviorListener()
                        .onConversationClick(getActivity(), view, uiConversation)) {
            return;
        } else {
            // The unread count is cleared locally before navigation so the redrawn row no longer
            // shows a badge.
            uiConversation.setUnReadMessageCount(0);
            getAdapter().notifyDataSetInvalidated();
            Intent intent = new Intent(getContext(), SystemNotificationActivity.class);
            intent.putExtra("TargetId", uiConversation.getConversationTargetId());
            intent.putExtra("type",uiConversation.getConversationType());
            startActivity(intent);
        }
    }
}
