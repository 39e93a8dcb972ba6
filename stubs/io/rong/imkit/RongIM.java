// Stand-in for the Rong IM SDK (not served by any registry): the IM kit. init, connect, message types
// and templates, user and group info caches, and start*Chat opening the plain conversation screen
// (io.rong.imkit.stub.ConversationActivity).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.stub.ConversationActivity;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public class RongIM {
    private static RongIM sInstance;

    public interface LocationProvider {
        interface LocationCallback {
        }
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface ConversationListBehaviorListener {
        /** Returning true takes over the click. */
        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }

    public static void init(Context context) {
        if (sInstance == null) {
            RongContext.init();
            sInstance = new RongIM();
        }
        RongIMClient.getInstance().reset();
    }

    /** Null until init. */
    public static RongIM getInstance() {
        return sInstance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.getInstance().userInfoProvider = provider;
        RongContext.getInstance().cacheUserInfo = isCacheUserInfo;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.getInstance().behaviorListener = listener;
    }

    public RongIMClient getRongIMClient() {
        return RongIMClient.getInstance();
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.getInstance().userInfoCache.put(userInfo.getUserId(), userInfo);
        RongContext.getInstance().infoChanged();
    }

    public void refreshGroupInfoCache(Group group) {
        RongContext.getInstance().groupInfoCache.put(group.getId(), group);
        RongContext.getInstance().infoChanged();
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startGroupChat(Context context, String targetGroupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, targetGroupId, title);
    }

    public void startDiscussionChat(Context context, String targetDiscussionId, String title) {
        startConversation(context, Conversation.ConversationType.DISCUSSION, targetDiscussionId, title);
    }

    /**
     * Creates a discussion of the current user and the given users, named the title, and opens its
     * conversation; its id and title also go into the group-info cache.
     */
    public void createDiscussionChat(Context context, List<String> targetUserIds, String title) {
        String discussionId = RongIMClient.getInstance().createDiscussion(title, targetUserIds);
        refreshGroupInfoCache(new Group(discussionId, title, null));
        startDiscussionChat(context, discussionId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent(context, ConversationActivity.class);
        intent.putExtra(ConversationActivity.EXTRA_TYPE, type);
        intent.putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId);
        intent.putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
