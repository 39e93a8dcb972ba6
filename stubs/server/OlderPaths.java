// Replacement server (see ReplacementServer): the paths of the older screens. They read {code, msg, count};
// where a screen tells outcomes apart by msg (UpdatePassWordActivity: "成功"), code stays 200.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

class OlderPaths extends PathPart {
    OlderPaths(ReplacementServer s) {
        super(s);
    }

    @Override
    JsonElement manager(ReplacementServer.Req r) {
        if (r.is("POST", "mobile_user/updatePassword")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("用户不存在"), -1);
            if (!ReplacementServer.str(u, "password").equals(r.p("old_password"))) return ReplacementServer.mgr("200", new JsonPrimitive("原密码错误"), -1);
            if (!r.p("new_password").matches("[A-Za-z0-9]{6,12}")) return ReplacementServer.mgr("200", new JsonPrimitive("密码为6~12位字母或数字"), -1);
            u.addProperty("password", r.p("new_password"));
            return ReplacementServer.mgr("200", new JsonPrimitive("成功"), -1);
        }
        if (r.is("POST", "mobile_user/addMoney")) return addMoney(r);
        // Likes and favourites of projects (pro_id) and meetings (invesid / meeting_id), kept in the user's lists.
        if (r.is("POST", "mobile_project/parse")) return mark(r, "praised", r.p(r.q.containsKey("pro_id") ? "pro_id" : "invesid"), true);
        if (r.is("POST", "mobile_project/cancelParse")) return mark(r, "praised", r.p(r.q.containsKey("pro_id") ? "pro_id" : "invesid"), false);
        if (r.is("POST", "mobile_project/favorite")) return mark(r, "favorites", r.p("pro_id"), r.p("flag").equals("1"));
        if (r.is("POST", "mobile_meeting/favorite")) return mark(r, "meetingFavorites", r.p("meeting_id"), r.p("flag").equals("1"));
        if (r.is("POST", "mobile_user/vipCustomize")) {
            // Kept as sent, under vipRequests.
            if (!s.store.has("vipRequests")) s.store.add("vipRequests", new JsonArray());
            s.store.getAsJsonArray("vipRequests").add(ReplacementServer.pick(r.body.size() > 0 ? r.body : asJson(r), "user_id", "industry_id",
                    "money_id", "area_id", "requirement", "name", "mobile"));
            return ReplacementServer.mgr("200", new JsonPrimitive("成功"), -1);
        }
        if (r.is("POST", "mobile_user/getMoneyRecords")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("用户不存在"), -1);
            return ReplacementServer.mgr("200", u.has("moneyRecords") ? u.getAsJsonArray("moneyRecords").deepCopy() : new JsonArray(), -1);
        }
        return null;
    }

    /** Adds the id to (on) or takes it out of the user's list of that name. */
    private JsonObject mark(ReplacementServer.Req r, String list, String id, boolean on) {
        JsonObject u = s.find("users", "userId", r.p("user_id"));
        if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
        if (id.isEmpty()) return ReplacementServer.mgr("400", new JsonPrimitive("参数错误"), -1);
        if (!u.has(list)) u.add(list, new JsonArray());
        JsonArray ids = u.getAsJsonArray(list);
        ids.remove(new JsonPrimitive(id));
        if (on) ids.add(id);
        return ReplacementServer.mgr("200", new JsonPrimitive("成功"), -1);
    }

    private static JsonObject asJson(ReplacementServer.Req r) {
        JsonObject o = new JsonObject();
        r.q.forEach(o::addProperty);
        return o;
    }

    /**
     * 生意币 reward: type 1 (normal) gives 5 once a day, type 2 (weibo bound) 10 once; each reward is
     * kept in the user's moneyRecords, newest first.
     */
    private JsonObject addMoney(ReplacementServer.Req r) {
        JsonObject u = s.find("users", "userId", r.p("user_id"));
        if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("用户不存在"), -1);
        if (!u.has("moneyRecords")) u.add("moneyRecords", new JsonArray());
        JsonArray records = u.getAsJsonArray("moneyRecords");
        String type = r.p("type"), today = LocalDate.now().toString();
        boolean bind = type.equals("2");
        if (!bind && !type.equals("1")) return ReplacementServer.mgr("400", new JsonPrimitive("类型错误"), -1);
        boolean given = false;
        for (JsonElement e : records) {
            JsonObject rec = e.getAsJsonObject();
            if (ReplacementServer.str(rec, "type").equals(type) && (bind || ReplacementServer.str(rec, "add_time").equals(today))) given = true;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("is_has_money", given ? 0 : 1);
        msg.addProperty("get_money", given ? "0" : bind ? "10" : "5");
        if (!given) {
            JsonObject rec = new JsonObject();
            rec.addProperty("type", type);
            rec.addProperty("title", bind ? "绑定微博" : "每日奖励");
            rec.addProperty("get_money", bind ? "10" : "5");
            rec.addProperty("add_time", today);
            JsonArray newest = new JsonArray();
            newest.add(rec);
            newest.addAll(records);
            u.add("moneyRecords", newest);
        }
        return ReplacementServer.mgr("200", msg, -1);
    }
}
