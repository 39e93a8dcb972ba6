/*
 * Extends the IM library's sub-conversation list so that discussion conversations are set to
 * REMIND_ONLY unread reminding before each row is bound. newView only delegates to the parent.
 */
package com.bravavex.shengyijie.activity.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.SubConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class SubConversationListAdapterEx extends SubConversationListAdapter {

    public SubConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        Conversation.ConversationType conversation = data.getConversationType();
        if (conversation.equals(Conversation.ConversationType.DISCUSSION)) {
            // This is set before super.bindView so the parent's binding sees the changed reminder
            // type.
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

}
