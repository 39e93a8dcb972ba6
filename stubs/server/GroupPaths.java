// Replacement server (see ReplacementServer): the paths of groups and discussions. A group record of the
// store holds owner, admins and members (user ids), the fields the app shows (name, portrait, introduction,
// proclamation, open, type 1 plain / 2 master / 3 branch, catalogId, city, province, addressText,
// masterGroupId), the muted users ("blocked": userId and until, in ms) and the join/invite requests.
// A discussion is kept by the IM service (io.rong.imlib.RongCloud); its id answers here as a group
// record of its name, creator (owner) and members. The IM service asks here for a group's members.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.rong.imlib.RongCloud;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static server.ReplacementServer.array;

class GroupPaths extends PathPart {
    GroupPaths(ReplacementServer s) {
        super(s);
        RongCloud.setGroupMembers(id -> {
            List<String> members = new ArrayList<>();
            synchronized (s) {
                JsonObject g = group(id);
                if (g != null) for (JsonElement m : array(g, "members")) members.add(m.getAsString());
            }
            return members;
        });
    }

    /** The catalog grid of the group screens is asked of the IM base but needs no token. */
    @Override
    JsonElement manager(ReplacementServer.Req r) {
        if (r.is("GET", "catalogs")) return ReplacementServer.im(1, "成功", s.copy("catalogs"));
        return null;
    }

    @Override
    JsonElement im(ReplacementServer.Req r) {
        if (r.is("GET", "groups/allgroups/([^/]+)")) return ok(byLetter(r.g[0], null));
        if (r.is("GET", "groups/nearby")) {
            JsonObject me = s.find("users", "userId", r.user);
            return ok(byLetter(r.user, me == null ? "" : ReplacementServer.str(me, "city")));
        }
        if (r.is("GET", "groups/catalog/([^/]+)")) return ok(list(r.user, "catalogId", r.g[0]));
        if (r.is("GET", "groups/keywords/(.+)")) return ok(list(r.user, "keyword", r.g[0].replace('+', ' ').trim()));
        if (r.is("GET", "groups/groupinfo/([^/]+)/([^/]+)")) {
            JsonObject g = group(r.g[0]);
            return g == null ? notFound() : ok(info(g, r.g[1]));
        }
        if (r.is("GET", "groups/([^/]+)/members")) {
            JsonObject g = group(r.g[0]);
            return g == null ? notFound() : ok(memberSections(g));
        }
        if (r.is("GET", "groups/([^/]+)/blockedusers")) {
            JsonObject g = group(r.g[0]);
            return g == null ? notFound() : ok(blocked(g));
        }
        if (r.is("DELETE", "groups/unblockusers/([^/]+)/([^/]+)")) {
            JsonObject g = group(r.g[0]);
            if (g == null) return notFound();
            if (!isAdmin(g, r.user)) return no("只有群主或管理员可以解除禁言");
            unblock(g, r.g[1]);
            return ok(null);
        }
        if (r.method.equals("POST") && r.path.startsWith("groups/")) return post(r);
        return null;
    }

    private JsonObject post(ReplacementServer.Req r) {
        if (r.is("POST", "groups/createbranch")) return createBranch(r);
        JsonObject g = group(r.p(r.body.has("id") ? "id" : "groupId"));
        if (g == null) return notFound();
        JsonArray members = array(g, "members");
        if (r.is("POST", "groups/join")) {
            if (members.contains(new JsonPrimitive(r.user))) return no("你已经在该群中");
            if (g.get("open").getAsBoolean()) members.add(r.user);
            else request(g, r.user, r.user, r.p("requestMessage"));
            return ok(null);
        }
        if (r.is("POST", "groups/quit")) {
            if (isAdmin(g, r.user)) return no("群主或小秘书不能退出本群");
            members.remove(new JsonPrimitive(r.user));
            return ok(null);
        }
        if (r.is("POST", "groups/invite")) {
            if (!members.contains(new JsonPrimitive(r.user))) return no("你不在该群中");
            for (JsonElement id : r.body.getAsJsonArray("userIds")) {
                if (members.contains(id)) continue;
                if (r.body.get("needRequest").getAsBoolean()) request(g, r.user, id.getAsString(), r.p("inviteMessage"));
                else members.add(id.getAsString());
            }
            return ok(null);
        }
        if (!isAdmin(g, r.user)) return no("只有群主或管理员可以操作");
        if (r.is("POST", "groups/updateGroupProclamation")) {
            g.addProperty("proclamation", r.p("proclamation"));
            return ok(null);
        }
        if (r.is("POST", "groups/updateGroup")) {
            if (r.p("name").isEmpty()) return no("请输入群名称");
            g.addProperty("groupName", r.p("name"));
            for (String f : new String[]{"introduction", "catalogId", "city", "province"}) if (r.body.has(f)) g.addProperty(f, r.p(f));
            if (!r.p("portrait").isEmpty()) g.addProperty("groupPortrait", r.p("portrait"));
            g.addProperty("open", r.body.get("open").getAsBoolean());
            return ok(info(g, r.user));
        }
        if (r.is("POST", "groups/blockusers")) {
            long until = System.currentTimeMillis() + r.body.get("blockTime").getAsLong() * 60000;
            for (JsonElement id : r.body.getAsJsonArray("blockedUserIds")) {
                if (isAdmin(g, id.getAsString())) return no("不能禁言群主或管理员");
                unblock(g, id.getAsString()); // a new mute replaces the running one
                JsonObject b = new JsonObject();
                b.addProperty("userId", id.getAsString());
                b.addProperty("until", until);
                array(g, "blocked").add(b);
            }
            return ok(null);
        }
        if (r.is("POST", "groups/remove")) {
            for (JsonElement id : r.body.getAsJsonArray("userIds")) {
                if (isAdmin(g, id.getAsString())) return no("不能移除群主或管理员");
                members.remove(id);
            }
            return ok(null);
        }
        return null;
    }

    /** A branch of a type-2 group, named after the master's place: e.g. 广州 + name + 运营群. */
    private JsonObject createBranch(ReplacementServer.Req r) {
        JsonObject master = group(r.p("masterGroupId"));
        if (master == null) return notFound();
        if (master.get("type").getAsInt() != 2 || !isAdmin(master, r.user)) return no("只有主群的管理员可以创建分群");
        if (r.p("name").isEmpty()) return no("请输入群名称");
        JsonArray groups = s.store.getAsJsonArray("groups");
        JsonObject g = new JsonObject();
        g.addProperty("groupId", String.valueOf(2001 + groups.size()));
        g.addProperty("groupName", ReplacementServer.str(master, "addressText") + r.p("name") + "运营群");
        g.addProperty("groupPortrait", r.p("portrait"));
        g.addProperty("open", r.body.get("open").getAsBoolean());
        g.addProperty("type", 3);
        g.addProperty("groupType", 3);
        g.addProperty("owner", r.user);
        JsonArray members = new JsonArray();
        members.add(r.user);
        g.add("members", members);
        g.add("admins", new JsonArray());
        g.addProperty("catalogId", r.p("catalogId"));
        g.addProperty("introduction", r.p("introduction"));
        g.addProperty("proclamation", "");
        for (String f : new String[]{"city", "province", "addressText"}) g.add(f, master.get(f));
        g.addProperty("masterGroupId", ReplacementServer.str(master, "groupId"));
        groups.add(g);
        return ok(info(g, r.user));
    }

    // ---- records ----

    private JsonObject group(String id) {
        for (JsonElement e : groups(s)) if (ReplacementServer.str(e.getAsJsonObject(), "groupId").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The store's groups, then the IM service's discussions as group records. */
    static JsonArray groups(ReplacementServer s) {
        JsonArray all = new JsonArray();
        all.addAll(s.store.getAsJsonArray("groups"));
        for (RongCloud.Discussion d : RongCloud.discussions()) {
            JsonObject g = new JsonObject();
            g.addProperty("groupId", d.id);
            g.addProperty("groupName", d.name);
            g.addProperty("owner", d.creatorId);
            JsonArray members = new JsonArray();
            for (String m : d.members) members.add(m);
            g.add("members", members);
            all.add(g);
        }
        return all;
    }

    private static boolean isAdmin(JsonObject g, String userId) {
        return ReplacementServer.str(g, "owner").equals(userId) || array(g, "admins").contains(new JsonPrimitive(String.valueOf(userId)));
    }

    private static void unblock(JsonObject g, String userId) {
        JsonArray left = new JsonArray();
        for (JsonElement b : array(g, "blocked")) if (!ReplacementServer.str(b.getAsJsonObject(), "userId").equals(userId)) left.add(b);
        g.add("blocked", left);
    }

    private static void request(JsonObject g, String from, String userId, String message) {
        JsonObject q = new JsonObject();
        q.addProperty("fromUserId", from);
        q.addProperty("userId", userId);
        q.addProperty("message", message);
        array(g, "requests").add(q);
    }

    /** A user as the app's MemberInfoData. */
    private JsonObject member(String userId) {
        JsonObject u = s.find("users", "userId", userId);
        if (u == null) u = new JsonObject();
        JsonObject m = ReplacementServer.pick(u, "userName=name", "userPortrait=portrait", "mobilePhone=phone");
        m.addProperty("userId", userId);
        return m;
    }

    private JsonArray members(JsonArray userIds) {
        JsonArray out = new JsonArray();
        for (JsonElement id : userIds) out.add(member(id.getAsString()));
        return out;
    }

    /** A group as the app's GroupListData, joined meaning the caller is a member. */
    private static JsonObject row(JsonObject g, String userId) {
        JsonObject o = ReplacementServer.pick(g, "groupId", "groupName", "groupPortrait", "open", "type", "groupType");
        o.addProperty("groupUsersAmount", array(g, "members").size());
        o.addProperty("joined", array(g, "members").contains(new JsonPrimitive(String.valueOf(userId))));
        return o;
    }

    /** Groups of a catalog, or whose name or id holds the keyword. */
    private JsonArray list(String userId, String by, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.store.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            boolean hit = by.equals("catalogId") ? ReplacementServer.str(g, "catalogId").equals(value)
                    : !value.isEmpty() && (ReplacementServer.str(g, "groupName").contains(value) || ReplacementServer.str(g, "groupId").equals(value));
            if (hit) out.add(row(g, userId));
        }
        return out;
    }

    /** All groups (or those of a city) in buckets by the first letter of their names. */
    private JsonArray byLetter(String userId, String city) {
        TreeMap<String, JsonArray> buckets = new TreeMap<>();
        for (JsonElement e : s.store.getAsJsonArray("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (city != null && !ReplacementServer.str(g, "city").equals(city)) continue;
            buckets.computeIfAbsent(letter(ReplacementServer.str(g, "groupName")), k -> new JsonArray()).add(row(g, userId));
        }
        return ReplacementServer.sections(buckets, "firstLetter", "groups");
    }

    static String letter(String name) {
        if (name.isEmpty()) return "#";
        char c = name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin != null && pinyin.length > 0) c = pinyin[0].charAt(0);
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** The app's GroupInfoData for the given user. */
    private JsonObject info(JsonObject g, String userId) {
        JsonObject o = ReplacementServer.pick(g, "groupId", "groupName", "groupPortrait", "introduction", "proclamation", "open", "type",
                "groupType", "catalogId", "city", "province", "addressText", "masterGroupId");
        JsonObject catalog = s.find("catalogs", "catalogId", ReplacementServer.str(g, "catalogId"));
        if (catalog != null) o.addProperty("catalogName", ReplacementServer.str(catalog, "catalogName"));
        o.add("owner", member(ReplacementServer.str(g, "owner")));
        o.add("admins", members(array(g, "admins")));
        o.add("members", members(array(g, "members")));
        o.addProperty("joined", array(g, "members").contains(new JsonPrimitive(String.valueOf(userId))));
        return o;
    }

    /** Owner, admins and all members in buckets by the first letter of their names. */
    private JsonObject memberSections(JsonObject g) {
        JsonObject o = new JsonObject();
        o.add("owner", member(ReplacementServer.str(g, "owner")));
        o.add("admins", members(array(g, "admins")));
        TreeMap<String, JsonArray> buckets = new TreeMap<>();
        for (JsonElement id : array(g, "members")) {
            JsonObject m = member(id.getAsString());
            buckets.computeIfAbsent(letter(ReplacementServer.str(m, "userName")), k -> new JsonArray()).add(m);
        }
        o.add("members", ReplacementServer.sections(buckets, "nameFirstLetter", "users"));
        return o;
    }

    /** Users still muted, with the time the mute ends. */
    private JsonArray blocked(JsonObject g) {
        JsonArray out = new JsonArray();
        JsonArray left = new JsonArray();
        for (JsonElement e : array(g, "blocked")) {
            JsonObject b = e.getAsJsonObject();
            long until = b.get("until").getAsLong();
            if (until <= System.currentTimeMillis()) continue;
            left.add(b);
            JsonObject m = member(ReplacementServer.str(b, "userId"));
            m.addProperty("blockedTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(until)));
            out.add(m);
        }
        g.add("blocked", left);
        return out;
    }

    private static JsonObject ok(JsonElement data) {
        return ReplacementServer.im(1, "成功", data);
    }

    private static JsonObject no(String message) {
        return ReplacementServer.im(0, message, null);
    }

    private static JsonObject notFound() {
        return no("群组不存在");
    }
}
