// Stand-in for the Rong IM SDK (not served by any registry): the IM service's side. A message on its
// way to a user waits here until that user is connected on a device (RongIMClient takes it then).
// A message a user sends comes here for the other user of a private conversation, or for the other
// members of a group (as the app's server keeps them) or of a discussion (kept here); none goes to a
// user who has blocked the sender (as the app's server keeps its blacklists). The replacement server
// (stubs/server) clears it when it starts, tells it the group members and blacklists, and publishes
// system messages through it, as the app's own server does through the IM service's server API.
// Plain Java: it is shared by the server and the app's process.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiPredicate;
import java.util.function.Function;

public final class RongCloud {

    /** One message for one user: the conversation (type name, target id as the receiver sees it), sender and content. */
    static final class Delivery {
        final String type, targetId, senderUserId, objectName, json;
        final Object content;

        Delivery(String type, String targetId, String senderUserId, String objectName, String json, Object content) {
            this.type = type;
            this.targetId = targetId;
            this.senderUserId = senderUserId;
            this.objectName = objectName;
            this.json = json;
            this.content = content;
        }
    }

    /** A discussion: its name, creator and members (user ids, the creator first). */
    public static final class Discussion {
        public final String id, name, creatorId;
        public final List<String> members;

        Discussion(String id, String name, String creatorId, List<String> members) {
            this.id = id;
            this.name = name;
            this.creatorId = creatorId;
            this.members = Collections.unmodifiableList(members);
        }
    }

    private static final Map<String, List<Delivery>> pending = new HashMap<>();
    private static final Map<String, Discussion> discussions = new LinkedHashMap<>();
    /** Asked of the app's server (outside this class's lock): a group's members, and whether a user blocks another. */
    private static volatile Function<String, List<String>> groupMembers = groupId -> new ArrayList<>();
    private static volatile BiPredicate<String, String> blocks = (userId, otherId) -> false;

    private RongCloud() {
    }

    /** Forgets the waiting messages and the discussions. */
    public static synchronized void clear() {
        pending.clear();
        discussions.clear();
    }

    public static void setGroupMembers(Function<String, List<String>> members) {
        groupMembers = members;
    }

    /** (userId, otherId): true while the user has blocked the other. */
    public static void setBlocks(BiPredicate<String, String> blocked) {
        blocks = blocked;
    }

    /** A new discussion of the creator and the given users; gives its id, e.g. "discussion1". */
    static synchronized String createDiscussion(String creatorId, String name, List<String> userIds) {
        List<String> members = new ArrayList<>();
        members.add(creatorId);
        members.addAll(userIds);
        String id = "discussion" + (discussions.size() + 1);
        discussions.put(id, new Discussion(id, name, creatorId, members));
        return id;
    }

    /** The discussions, oldest first. */
    public static synchronized List<Discussion> discussions() {
        return new ArrayList<>(discussions.values());
    }

    /**
     * A message from the server: its content encoded as JSON under the @MessageTag name of its type,
     * e.g. ("10001", "system", "1", "1", "RC:TxtMsg", "{\"content\":\"…\"}").
     */
    public static synchronized void publish(String toUserId, String type, String targetId, String senderUserId,
                                            String objectName, String json) {
        add(toUserId, new Delivery(type, targetId, senderUserId, objectName, json, null));
    }

    /**
     * A message content a user sent on a device in a conversation ("private", "group" or
     * "discussion"), for the others in it who have not blocked the sender.
     */
    static void send(String type, String targetId, String senderUserId, Object content) {
        List<String> to = new ArrayList<>();
        if (type.equals("private")) {
            to.add(targetId);
        } else if (type.equals("group")) {
            to.addAll(groupMembers.apply(targetId));
        } else if (type.equals("discussion")) {
            for (Discussion discussion : discussions()) {
                if (discussion.id.equals(targetId)) {
                    to.addAll(discussion.members);
                }
            }
        }
        for (String userId : to) {
            if (!userId.equals(senderUserId) && !blocks.test(userId, senderUserId)) {
                add(userId, new Delivery(type, type.equals("private") ? senderUserId : targetId, senderUserId, null, null, content));
            }
        }
    }

    private static synchronized void add(String toUserId, Delivery delivery) {
        List<Delivery> list = pending.get(toUserId);
        if (list == null) {
            list = new ArrayList<>();
            pending.put(toUserId, list);
        }
        list.add(delivery);
    }

    /** Hands over and forgets the user's waiting messages, oldest first. */
    static synchronized List<Delivery> take(String userId) {
        List<Delivery> list = pending.remove(userId);
        return list == null ? new ArrayList<Delivery>() : list;
    }
}
