// Replacement server (see ReplacementServer): the paths of messages and contacts. Friend requests are
// kept under "linkmanInvitations" ({invitationId, type 1, status 1 waiting / 2 agreed / 4 refused,
// inviterId, userId (the one asked), invitationMessage, inviteTime}); agreeing makes both friends and
// sends the asker an IM system message (io.rong.imlib.RongCloud) of type RC:AgreeReq.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.RongCloud;

import static server.ReplacementServer.str;

class ContactPaths extends PathPart {
    ContactPaths(ReplacementServer s) {
        super(s);
        // A new server: the IM service holds no message yet.
        RongCloud.clear();
    }

    /** The store's list under this name, made empty when the seed has none. */
    private JsonArray list(String name) {
        if (!s.store.has(name)) s.store.add(name, new JsonArray());
        return s.store.getAsJsonArray(name);
    }

    @Override
    JsonElement im(ReplacementServer.Req r) {
        if (r.is("GET", "linkman/invitations/([^/]+)")) return invitations(r.g[0]);
        return null;
    }

    /** The requests sent to the user, newest first, as NewFridentData with the asker's name, phone and portrait. */
    private JsonObject invitations(String userId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : list("linkmanInvitations")) {
            JsonObject i = e.getAsJsonObject();
            if (!str(i, "userId").equals(userId)) continue;
            JsonObject o = i.deepCopy();
            JsonObject inviter = s.find("users", "userId", str(i, "inviterId"));
            if (inviter != null) {
                o.addProperty("inviterName", str(inviter, "name"));
                o.addProperty("inviterMobilePhone", str(inviter, "phone"));
                o.addProperty("inveterPortrait", str(inviter, "portrait"));
            }
            list.add(o);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        return ReplacementServer.im(1, "成功", newestFirst);
    }
}
