// Replacement server (see ReplacementServer): the paths of messages and contacts.
// - Friend requests are kept under "linkmanInvitations" ({invitationId, type 1, status 1 waiting /
//   2 agreed / 4 refused, inviterId, userId (the one asked), invitationMessage, inviteTime}); agreeing
//   makes both friends and sends the asker the IM message RC:AgreeReq from the new friend (through
//   io.rong.imlib.RongCloud, as the app's server does through the IM service).
// - A user's remarks on others are kept in the user record under "remarks" ({userId: {nickName,
//   remark, card, mobiles}}), blocked users under "blacklist" (taken out of "friends").
// - The seed's "systemMessages" wait in the IM service for their users from the start; the IM service
//   asks here whether a user has blocked another (drops the other's messages then).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.rong.imlib.RongCloud;

import java.util.TreeMap;

import static server.ReplacementServer.array;
import static server.ReplacementServer.str;

class ContactPaths extends PathPart {
    ContactPaths(ReplacementServer s) {
        super(s);
        // A new server: the IM service holds only the system messages the seed has for users: TextMessages
        // whose extra is a SystemMessage, in the system conversation "1".
        RongCloud.clear();
        for (JsonElement e : s.store.has("systemMessages") ? s.store.getAsJsonArray("systemMessages") : new JsonArray()) {
            JsonObject m = e.getAsJsonObject(), content = new JsonObject();
            content.addProperty("content", str(m, "content"));
            content.addProperty("extra", m.get("extra").toString());
            RongCloud.publish(str(m, "userId"), "system", str(m, "targetId"), str(m, "targetId"), "RC:TxtMsg", content.toString());
        }
        RongCloud.setBlocks((userId, otherId) -> {
            synchronized (s) {
                JsonObject u = user(userId);
                return u != null && array(u, "blacklist").contains(new JsonPrimitive(otherId));
            }
        });
    }

    @Override
    JsonElement im(ReplacementServer.Req r) {
        if (r.is("GET", "linkman/invitations/([^/]+)")) return invitations(r.g[0]);
        if (r.is("GET", "users/tome/([^/]+)")) return card(r.user, r.g[0]);
        if (r.is("POST", "users/querybyphone")) return byPhone(r);
        if (r.is("POST", "linkman/add")) return request(r);
        if (r.is("POST", "linkman/agree")) return answer(r.p("agreeUserId"), r.p("requestId"), 2);
        if (r.is("POST", "linkman/decline")) return answer(r.p("userId"), r.p("requestId"), 4);
        if (r.is("POST", "linkman/empty")) {
            array(s.store, "linkmanInvitations").asList().removeIf(e -> str(e.getAsJsonObject(), "userId").equals(r.user));
            return ok(null);
        }
        if (r.is("PUT", "linkman/([^/]+)")) return remark(r);
        if (r.is("POST", "strangers")) {
            JsonObject m = remarks(user(r.user), r.p("strangerUserId"));
            m.addProperty("nickName", r.p("strangerNickName"));
            return ok(null);
        }
        if (r.is("POST", "users/blacklist/add")) return block(r, "targetIds", true);
        if (r.is("POST", "users/blacklist/remove")) return block(r, "targetIds", false);
        if (r.is("POST", "linkman/blacklist/delete")) return delete(r);
        if (r.is("GET", "users/blacklist/([^/]+)")) return blacklist(r.g[0]);
        if (r.is("POST", "linkman/phonebook")) return phonebook(r);
        return null;
    }

    private JsonObject user(String id) {
        return s.find("users", "userId", id);
    }

    /** The owner's remark record on the other user, made empty when there is none. */
    private static JsonObject remarks(JsonObject owner, String otherId) {
        if (!owner.has("remarks")) owner.add("remarks", new JsonObject());
        JsonObject all = owner.getAsJsonObject("remarks");
        if (!all.has(otherId)) all.add(otherId, new JsonObject());
        return all.getAsJsonObject(otherId);
    }

    private static boolean friends(JsonObject u, String otherId) {
        return array(u, "friends").contains(new JsonPrimitive(otherId));
    }

    private static JsonObject ok(JsonElement data) {
        return ReplacementServer.im(1, "成功", data);
    }

    private static JsonObject fail(String message) {
        return ReplacementServer.im(0, message, null);
    }

    /** The requests sent to the user, newest first, as NewFridentData with the asker's name, phone and portrait. */
    private JsonObject invitations(String userId) {
        JsonArray out = new JsonArray();
        JsonArray all = array(s.store, "linkmanInvitations");
        for (int n = all.size() - 1; n >= 0; n--) {
            JsonObject i = all.get(n).getAsJsonObject();
            if (!str(i, "userId").equals(userId)) continue;
            JsonObject o = i.deepCopy();
            JsonObject inviter = user(str(i, "inviterId"));
            if (inviter != null) {
                o.addProperty("inviterName", str(inviter, "name"));
                o.addProperty("inviterMobilePhone", str(inviter, "phone"));
                o.addProperty("inveterPortrait", str(inviter, "portrait"));
            }
            out.add(o);
        }
        return ok(out);
    }

    /** users/tome/{id}: the user as the caller sees them (MyRemarkMan): relation 0 self, 1 friend, 2 stranger, with the caller's remarks. */
    private JsonObject card(String callerId, String userId) {
        JsonObject u = user(userId), me = user(callerId);
        if (u == null || me == null) return fail("用户不存在");
        JsonObject o = ReplacementServer.pick(u, "userId", "name", "portrait", "sex", "location=city", "mobile=phone");
        o.addProperty("relation", userId.equals(callerId) ? 0 : friends(me, userId) ? 1 : 2);
        JsonObject m = remarks(me, userId);
        o.addProperty("remarkName", str(m, "nickName"));
        o.addProperty("remark", str(m, "remark"));
        o.addProperty("card", str(m, "card"));
        JsonArray mobiles = new JsonArray();
        if (m.has("mobiles")) {
            for (JsonElement e : m.getAsJsonArray("mobiles")) {
                JsonObject p = new JsonObject();
                p.add("mobile", e);
                mobiles.add(p);
            }
        }
        o.add("mobiles", mobiles);
        return ok(o);
    }

    /** users/querybyphone {userId, phoneNo}: one user (PersonListData), myRelation as in users/tome. */
    private JsonObject byPhone(ReplacementServer.Req r) {
        JsonObject u = s.find("users", "phone", r.p("phoneNo"));
        if (u == null) return fail("该用户不存在");
        JsonObject o = ReplacementServer.pick(u, "userId", "userName=name", "phoneNo=phone", "portrait", "sex");
        o.addProperty("myRelation", str(u, "userId").equals(r.user) ? 0 : friends(user(r.user), str(u, "userId")) ? 1 : 2);
        return ok(o);
    }

    /** linkman/add {userId, friendId, requestMessage}: a waiting request to the other user. */
    private JsonObject request(ReplacementServer.Req r) {
        JsonObject friend = user(r.p("friendId"));
        if (friend == null) return fail("用户不存在");
        if (friends(user(r.user), r.p("friendId"))) return fail("对方已经是您的好友");
        JsonObject i = new JsonObject();
        i.addProperty("invitationId", String.valueOf(System.nanoTime()));
        i.addProperty("type", 1);
        i.addProperty("status", 1);
        i.addProperty("inviterId", r.user);
        i.addProperty("userId", r.p("friendId"));
        i.addProperty("invitationMessage", r.p("requestMessage"));
        i.addProperty("inviteTime", System.currentTimeMillis());
        array(s.store, "linkmanInvitations").add(i);
        return ok(null);
    }

    /** Agrees (status 2: both become friends, the asker is told) or refuses (4) a waiting request to the user. */
    private JsonObject answer(String userId, String requestId, int status) {
        for (JsonElement e : array(s.store, "linkmanInvitations")) {
            JsonObject i = e.getAsJsonObject();
            if (!str(i, "invitationId").equals(requestId) || !str(i, "userId").equals(userId)) continue;
            if (i.get("status").getAsInt() != 1) return fail("该请求已处理");
            i.addProperty("status", status);
            if (status == 2) {
                JsonObject me = user(userId), inviter = user(str(i, "inviterId"));
                if (!friends(me, str(inviter, "userId"))) array(me, "friends").add(str(inviter, "userId"));
                if (!friends(inviter, userId)) array(inviter, "friends").add(userId);
                JsonObject message = new JsonObject();
                message.addProperty("friendId", userId);
                message.addProperty("message", str(me, "name") + "已同意您的好友请求");
                RongCloud.publish(str(inviter, "userId"), "private", userId, userId, "RC:AgreeReq", message.toString());
            }
            return ok(null);
        }
        return fail("请求不存在");
    }

    /** PUT linkman/{id} {nickName, remark, card, mobiles}: the caller's remark on a friend. */
    private JsonObject remark(ReplacementServer.Req r) {
        JsonObject me = user(r.user);
        if (!friends(me, r.g[0])) return fail("对方不是您的好友");
        JsonObject m = remarks(me, r.g[0]);
        for (String f : new String[]{"nickName", "remark", "card"}) m.addProperty(f, r.p(f));
        m.add("mobiles", r.body.has("mobiles") ? r.body.get("mobiles").deepCopy() : new JsonArray());
        return ok(null);
    }

    /** Blocks (friends → blacklist) or unblocks (blacklist → friends) the users named under the field. */
    private JsonObject block(ReplacementServer.Req r, String field, boolean add) {
        JsonObject me = user(r.user);
        for (JsonElement id : r.body.getAsJsonArray(field)) {
            JsonArray from = array(me, add ? "friends" : "blacklist"), to = array(me, add ? "blacklist" : "friends");
            from.remove(id);
            if (!to.contains(id)) to.add(id);
        }
        return ok(null);
    }

    /** linkman/blacklist/delete {userId, linkmanIds}: no longer friends on either side, nor blocked. */
    private JsonObject delete(ReplacementServer.Req r) {
        JsonObject me = user(r.user);
        for (JsonElement id : r.body.getAsJsonArray("linkmanIds")) {
            array(me, "friends").remove(id);
            array(me, "blacklist").remove(id);
            JsonObject other = user(id.getAsString());
            if (other != null) array(other, "friends").remove(new JsonPrimitive(r.user));
        }
        return ok(null);
    }

    /** users/blacklist/{id}: the blocked users (BlocklistData). */
    private JsonObject blacklist(String userId) {
        JsonArray out = new JsonArray();
        for (JsonElement id : array(user(userId), "blacklist")) {
            out.add(ReplacementServer.pick(user(id.getAsString()), "friendId=userId", "friendName=name", "mobilePhone=phone", "portrait"));
        }
        return ok(out);
    }

    /**
     * linkman/phonebook {userId, linkmen:[{phoneNo, linkmanName}]}: the numbers of registered users,
     * split into friends and others (numbers matched by their digits, without a leading 86), and the rest
     * as sent, grouped by the first letter of the name ("#" when
     * not a Latin letter).
     */
    private JsonObject phonebook(ReplacementServer.Req r) {
        JsonObject me = user(r.user);
        JsonArray mine = new JsonArray(), others = new JsonArray();
        TreeMap<String, JsonArray> unregistered = new TreeMap<>();
        for (JsonElement e : r.body.getAsJsonArray("linkmen")) {
            JsonObject c = e.getAsJsonObject();
            String phone = str(c, "phoneNo"), digits = phone.replaceAll("[^0-9]", "");
            JsonObject u = s.find("users", "phone", digits.length() == 13 && digits.startsWith("86") ? digits.substring(2) : digits);
            if (u != null && str(u, "userId").equals(r.user)) continue;
            if (u == null) {
                JsonObject o = new JsonObject();
                o.addProperty("phoneLinkmanName", str(c, "linkmanName"));
                o.addProperty("phoneNo", phone);
                String name = str(c, "linkmanName");
                String letter = name.matches("[A-Za-z].*") ? name.substring(0, 1).toUpperCase() : "#";
                unregistered.computeIfAbsent(letter, k -> new JsonArray()).add(o);
                continue;
            }
            JsonObject o = ReplacementServer.pick(u, "appUserId=userId", "appUserName=name", "phoneNo=phone", "appUserPortrait=portrait");
            o.addProperty("phoneLinkmanName", str(c, "linkmanName"));
            o.addProperty("myLinkman", friends(me, str(u, "userId")));
            (friends(me, str(u, "userId")) ? mine : others).add(o);
        }
        JsonObject data = new JsonObject();
        data.add("registedAndMyLinkmen", mine);
        data.add("registedButNotMyLinkmen", others);
        data.add("noRegistedFriends", ReplacementServer.sections(unregistered, "nameFirstLetter", "matchedResults"));
        return ok(data);
    }
}
