// Stand-in for the Rong IM SDK (not served by any registry): the IM client. connect accepts any
// non-empty token issued by the app's server; the replacement server's tokens read "userId:secret",
// and the part before ':' (else the whole token) is the current user id; the
// conversations and messages of each user are kept in memory for this process (RongIM.init starts
// empty). A message the current user stores goes through RongCloud to the others in its conversation,
// who get it, like any message the server published, at connect or when listing conversations.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {
    private static final RongIMClient sClient = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> sMessageTypes = new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
    }

    /** Keyed by owner user id, conversation type and target id. */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private String currentUserId;
    private int lastMessageId;

    public enum ErrorCode {
        UNKNOWN
    }

    public static abstract class ConnectCallback {
        /** Called with the connected user id. */
        public abstract void onSuccess(Object userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static RongIMClient getInstance() {
        return sClient;
    }

    /**
     * The callback comes later on the main thread: onTokenIncorrect for an empty token, else onSuccess.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.length() == 0) {
                    callback.onTokenIncorrect();
                    return;
                }
                String userId = token.indexOf(':') > 0 ? token.substring(0, token.indexOf(':')) : token;
                synchronized (sClient) {
                    sClient.currentUserId = userId;
                    sClient.receive();
                }
                callback.onSuccess(userId);
            }
        });
        return sClient;
    }

    /**
     * The type is kept under the value of its @MessageTag; a type without one is refused.
     */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (sMessageTypes) {
            sMessageTypes.put(tag.value(), type);
        }
    }

    public synchronized String getCurrentUserId() {
        return currentUserId;
    }

    public synchronized void disconnect() {
        currentUserId = null;
    }

    public void logout() {
        disconnect();
    }

    private String key(Conversation.ConversationType type, String targetId) {
        return currentUserId + "/" + type.getName() + "/" + targetId;
    }

    /**
     * Stores a message in a conversation of the current user, creating the conversation. A message
     * from anyone but the current user counts as unread. Gives null when not connected or when the
     * content's type is not registered.
     */
    public synchronized Message insertMessage(Conversation.ConversationType type, String targetId,
                                              String senderUserId, MessageContent content) {
        boolean registered;
        synchronized (sMessageTypes) {
            registered = content != null && sMessageTypes.containsValue(content.getClass());
        }
        if (currentUserId == null || targetId == null || !registered) {
            return null;
        }
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = Conversation.obtain(type, targetId);
            conversations.put(key, conversation);
            messages.put(key, new ArrayList<Message>());
        }
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderUserId);
        message.setSentTime(System.currentTimeMillis());
        messages.get(key).add(message);
        conversation.setLatestMessage(content);
        conversation.setSentTime(message.getSentTime());
        if (!currentUserId.equals(senderUserId)) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        } else {
            RongCloud.send(type.getName(), targetId, senderUserId, content);
        }
        return message;
    }

    /**
     * A discussion of the current user and the given users, kept by the IM service; gives its id.
     */
    public synchronized String createDiscussion(String name, List<String> userIds) {
        return RongCloud.createDiscussion(currentUserId, name, userIds);
    }

    /**
     * Stores the messages the IM service holds for the current user (see RongCloud): a private
     * message under the sender, a server's message under its conversation. Content the server sent
     * encoded is decoded by the byte[] constructor of the type registered under its tag; one of an
     * unknown type is dropped.
     */
    private void receive() {
        if (currentUserId == null) {
            return;
        }
        for (RongCloud.Delivery delivery : RongCloud.take(currentUserId)) {
            MessageContent content = (MessageContent) delivery.content;
            if (content == null) {
                content = decode(delivery.objectName, delivery.json);
            }
            for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                if (content != null && type.getName().equals(delivery.type)) {
                    insertMessage(type, delivery.targetId, delivery.senderUserId, content);
                }
            }
        }
    }

    private static MessageContent decode(String objectName, String json) {
        Class<? extends MessageContent> type;
        synchronized (sMessageTypes) {
            type = sMessageTypes.get(objectName);
        }
        try {
            return type == null ? null : type.getConstructor(byte[].class).newInstance((Object) json.getBytes("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Forgets the conversations kept on this device (a new process: RongIM.init).
     */
    public synchronized void reset() {
        conversations.clear();
        messages.clear();
        currentUserId = null;
    }

    /**
     * The current user's conversations, most recent first.
     */
    public synchronized List<Conversation> getConversationList() {
        receive();
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, Conversation> entry : conversations.entrySet()) {
            if (entry.getKey().startsWith(currentUserId + "/")) {
                list.add(entry.getValue());
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        return list;
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (Conversation conversation : getConversationList()) {
            total += conversation.getUnreadMessageCount();
        }
        return total;
    }

    public synchronized boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        Conversation conversation = conversations.get(key(type, targetId));
        if (conversation != null) {
            conversation.setUnreadMessageCount(0);
        }
        return true;
    }

    /**
     * Drops the conversation with its messages.
     */
    public synchronized boolean removeConversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        messages.remove(key);
        return conversations.remove(key) != null;
    }

    /**
     * Deletes the current user's messages with these ids; a conversation's latest message becomes
     * the last one left.
     */
    public synchronized boolean deleteMessages(int[] messageIds) {
        for (Map.Entry<String, List<Message>> entry : messages.entrySet()) {
            if (!entry.getKey().startsWith(currentUserId + "/")) {
                continue;
            }
            List<Message> list = entry.getValue();
            Iterator<Message> iterator = list.iterator();
            while (iterator.hasNext()) {
                int id = iterator.next().getMessageId();
                for (int messageId : messageIds) {
                    if (id == messageId) {
                        iterator.remove();
                        break;
                    }
                }
            }
            conversations.get(entry.getKey()).setLatestMessage(list.isEmpty() ? null : list.get(list.size() - 1).getContent());
        }
        return true;
    }

    /**
     * At most count messages of the conversation, newest first, in a new list.
     */
    public synchronized List<Message> getLatestMessages(Conversation.ConversationType type, String targetId, int count) {
        List<Message> result = new ArrayList<>();
        List<Message> list = messages.get(key(type, targetId));
        if (list != null) {
            for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    /**
     * There is no IM server behind this stand-in: the groups only go into the kit's group-info cache.
     */
    public void syncGroup(List<Group> groups, OperationCallback callback) {
        if (RongIM.getInstance() != null) {
            for (Group group : groups) {
                RongIM.getInstance().refreshGroupInfoCache(group);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    // ---- real-time location: the participants of each conversation's sharing and one listener per
    // conversation. There is no IM server behind this stand-in: the other participants' joins, moves
    // and quits come in through the receive* methods.

    public interface RealTimeLocationListener {
        void onParticipantsJoin(String userId);

        void onParticipantsQuit(String userId);

        void onReceiveLocation(double latitude, double longitude, String userId);
    }

    private final Map<String, List<String>> locationParticipants = new HashMap<>();
    private final Map<String, RealTimeLocationListener> locationListeners = new HashMap<>();

    /** The conversation's key in the two maps above (the same for every user on this device). */
    private static String locationKey(Conversation.ConversationType type, String targetId) {
        return type.getName() + "/" + targetId;
    }

    private List<String> participants(Conversation.ConversationType type, String targetId) {
        String key = locationKey(type, targetId);
        if (!locationParticipants.containsKey(key)) {
            locationParticipants.put(key, new ArrayList<String>());
        }
        return locationParticipants.get(key);
    }

    /** A copy of the user ids sharing their location in the conversation, in the order they joined. */
    public synchronized List<String> getRealTimeLocationParticipants(Conversation.ConversationType type, String targetId) {
        return new ArrayList<>(participants(type, targetId));
    }

    /** Replaces the conversation's listener. */
    public synchronized void addRealTimeLocationListener(Conversation.ConversationType type, String targetId, RealTimeLocationListener listener) {
        locationListeners.put(locationKey(type, targetId), listener);
    }

    /** The current user joins the sharing (no-op when not connected or already in). */
    public void joinRealTimeLocation(Conversation.ConversationType type, String targetId) {
        receiveRealTimeLocationJoin(type, targetId, getCurrentUserId());
    }

    public void quitRealTimeLocation(Conversation.ConversationType type, String targetId) {
        receiveRealTimeLocationQuit(type, targetId, getCurrentUserId());
    }

    /** A user joins; the listener hears of others only. */
    public void receiveRealTimeLocationJoin(Conversation.ConversationType type, String targetId, String userId) {
        RealTimeLocationListener listener;
        synchronized (this) {
            List<String> list = participants(type, targetId);
            if (userId == null || list.contains(userId)) {
                return;
            }
            list.add(userId);
            listener = userId.equals(currentUserId) ? null : locationListeners.get(locationKey(type, targetId));
        }
        if (listener != null) {
            listener.onParticipantsJoin(userId);
        }
    }

    public void receiveRealTimeLocationQuit(Conversation.ConversationType type, String targetId, String userId) {
        RealTimeLocationListener listener;
        synchronized (this) {
            if (!participants(type, targetId).remove(userId)) {
                return;
            }
            listener = userId.equals(currentUserId) ? null : locationListeners.get(locationKey(type, targetId));
        }
        if (listener != null) {
            listener.onParticipantsQuit(userId);
        }
    }

    /** A participant's new position. */
    public void receiveRealTimeLocation(Conversation.ConversationType type, String targetId, String userId, double latitude, double longitude) {
        RealTimeLocationListener listener;
        synchronized (this) {
            if (!participants(type, targetId).contains(userId)) {
                return;
            }
            listener = locationListeners.get(locationKey(type, targetId));
        }
        if (listener != null) {
            listener.onReceiveLocation(latitude, longitude, userId);
        }
    }
}
