/*
 * Builds the conversation-list summary for an accepted friend request message from its message
 * text.
 */
package com.bravavex.shengyijie.activity.common.im.provider;

import android.text.Spannable;
import android.text.SpannableString;

import com.bravavex.shengyijie.activity.common.im.AgreedFriendRequestMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * 好友请求通过消息的显示模板。
 */
@ProviderTag(messageContent = AgreedFriendRequestMessage.class)
public class FriendRequestMessageProvider extends IContainerItemProvider.MessageProvider<AgreedFriendRequestMessage> {

    @Override
    public Spannable getContentSummary(AgreedFriendRequestMessage data) {
        // A message without text shows an empty summary instead of failing.
        return new SpannableString(data.getMessage() == null ? "" : data.getMessage());
    }
}
