// Stand-in for the Rong IM SDK (not served by any registry): the IM service's side. A message on its
// way to a user waits here until that user is connected on a device (RongIMClient takes it then).
// A private message a user sends comes here for the other user; the replacement server (stubs/server)
// clears it when it starts and publishes system messages through it, as the app's own server does
// through the IM service's server API. Plain Java: it is shared by the server and the app's process.
package io.rong.imlib;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

    private static final Map<String, List<Delivery>> pending = new HashMap<>();

    private RongCloud() {
    }

    public static synchronized void clear() {
        pending.clear();
    }

    /**
     * A message from the server: its content encoded as JSON under the @MessageTag name of its type,
     * e.g. ("10001", "system", "1", "1", "RC:TxtMsg", "{\"content\":\"…\"}").
     */
    public static synchronized void publish(String toUserId, String type, String targetId, String senderUserId,
                                            String objectName, String json) {
        add(toUserId, new Delivery(type, targetId, senderUserId, objectName, json, null));
    }

    /** A message content a user sent on a device, for another user. */
    static synchronized void send(String toUserId, String type, String targetId, String senderUserId, Object content) {
        add(toUserId, new Delivery(type, targetId, senderUserId, null, null, content));
    }

    private static void add(String toUserId, Delivery delivery) {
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
