// Stand-in for the Rong IM SDK (not served by any registry): the kit's state: user and group info
// caches, the UserInfoProvider, message templates and the conversation-list click listener.
package io.rong.imkit;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongContext {
    private static RongContext sContext;

    final Map<String, UserInfo> userInfoCache = new HashMap<>();
    final Map<String, Group> groupInfoCache = new HashMap<>();
    final Map<Class<?>, IContainerItemProvider.MessageProvider> templates = new HashMap<>();
    RongIM.UserInfoProvider userInfoProvider;
    boolean cacheUserInfo;
    RongIM.ConversationListBehaviorListener behaviorListener;
    /** Run when a user's or group's info is refreshed (a shown conversation list reloads its titles). */
    private final List<Runnable> infoWatchers = new ArrayList<>();

    static void init() {
        sContext = new RongContext();
    }

    /** Null until RongIM.init. */
    public static RongContext getInstance() {
        return sContext;
    }

    public void watchInfo(Runnable watcher, boolean watch) {
        if (watch) {
            infoWatchers.add(watcher);
        } else {
            infoWatchers.remove(watcher);
        }
    }

    void infoChanged() {
        for (Runnable watcher : new ArrayList<>(infoWatchers)) {
            watcher.run();
        }
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return behaviorListener;
    }

    /**
     * A template is kept for the content type named by its @ProviderTag.
     */
    void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        templates.put(tag.messageContent(), provider);
    }

    /**
     * From the cache, else from the UserInfoProvider (cached when it was set so), else null.
     */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                userInfoCache.put(userId, userInfo);
            }
        }
        return userInfo;
    }

    public Group getGroupInfoFromCache(String groupId) {
        return groupInfoCache.get(groupId);
    }

    /**
     * The user's or group's cached name, else the target id.
     */
    public String getConversationTitle(Conversation.ConversationType type, String targetId) {
        String name = null;
        if (type == Conversation.ConversationType.GROUP || type == Conversation.ConversationType.DISCUSSION) {
            Group group = getGroupInfoFromCache(targetId);
            name = group == null ? null : group.getName();
        } else {
            UserInfo userInfo = getUserInfoFromCache(targetId);
            name = userInfo == null ? null : userInfo.getName();
        }
        return name == null || name.length() == 0 ? targetId : name;
    }

    /**
     * The text of a TextMessage, the summary of the template for the type, else "[tag]".
     */
    @SuppressWarnings("unchecked")
    public String getContentSummary(MessageContent content) {
        if (content == null) {
            return "";
        }
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        IContainerItemProvider.MessageProvider provider = templates.get(content.getClass());
        if (provider != null) {
            CharSequence summary = provider.getContentSummary(content);
            return summary == null ? "" : summary.toString();
        }
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return "[" + (tag == null ? content.getClass().getSimpleName() : tag.value()) + "]";
    }
}
