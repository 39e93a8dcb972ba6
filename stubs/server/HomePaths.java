// Replacement server (see ReplacementServer): the paths of the home tab and project screens.
// Project details are the seed's "projects" records joined with "projectDetails" (same pro_id);
// collections are kept under "collections" ({userId, projectId}, also read by MyListsPaths), leave-words under "leaveWords".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class HomePaths extends PathPart {
    HomePaths(ReplacementServer s) {
        super(s);
    }

    @Override
    JsonElement manager(ReplacementServer.Req r) {
        if (r.is("POST", "mobile_project/postOnlineContactProject")) {
            JsonObject p = s.find("projects", "pro_id", r.p("pro_id"));
            if (p == null) return ReplacementServer.mgr("400", new JsonPrimitive("项目不存在"), -1);
            JsonArray msg = new JsonArray();
            msg.add(detail(p, r.p("user_id")));
            return ReplacementServer.mgr("200", msg, -1);
        }
        if (r.is("POST", "mobile_project/postRelatedProject")) {
            JsonObject p = s.find("projects", "pro_id", r.p("pro_id"));
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("projects")) {
                JsonObject o = e.getAsJsonObject();
                if (hits.size() < 3 && p != null && o != p && ReplacementServer.str(o, "catalogId").equals(ReplacementServer.str(p, "catalogId"))) hits.add(detail(o, ""));
            }
            for (JsonElement e : s.store.getAsJsonArray("projects")) {
                JsonObject o = e.getAsJsonObject();
                if (hits.size() < 3 && o != p && o.get("top").getAsBoolean() && !ReplacementServer.str(o, "catalogId").equals(ReplacementServer.str(p, "catalogId"))) hits.add(detail(o, ""));
            }
            return ReplacementServer.mgr("200", hits, -1);
        }
        if (r.is("POST", "mobile_project/getProjectSharedLinks")) {
            JsonObject d = s.find("projectDetails", "pro_id", r.p("pro_id"));
            if (d == null) return ReplacementServer.mgr("400", new JsonPrimitive("项目不存在"), -1);
            return ReplacementServer.mgr("200", d.get("pro_sharedlinks"), -1);
        }
        if (r.is("POST", "mobile_project/postActiveListForAndroid")) {
            // The projects of one banner (position_id = adver_id).
            JsonObject b = s.find("bannerProjects", "adver_id", r.p("position_id"));
            JsonArray hits = new JsonArray();
            if (b != null && b.has("projects")) {
                for (JsonElement id : b.getAsJsonArray("projects")) hits.add(s.find("projects", "pro_id", id.getAsString()).deepCopy());
            }
            return ReplacementServer.mgr("200", hits, -1);
        }
        if (r.is("GET", "mobile_syj_discover/get2PaoProjects")) return ReplacementServer.mgr("200", s.copy("hotProjects"), -1);
        if (r.is("GET", "api/project/find/(\\d+)/(\\d+),(\\d+)/id/base(?:/([^/]*))?")) return find(r);
        if (r.is("POST", "investor/uniboard/875APP/add")) return leaveWord(r);
        return null;
    }

    @Override
    JsonElement im(ReplacementServer.Req r) {
        if (r.is("POST", "catalogs/collection")) {
            JsonObject p = s.find("projects", "pro_id", r.p("projectId"));
            if (p == null) return ReplacementServer.im(0, "项目不存在", null);
            JsonArray collections = s.store.getAsJsonArray("collections");
            JsonObject me = collection(r.user, r.p("projectId"));
            boolean add = r.body.get("addCollectionOrPraise").getAsBoolean();
            if (add == collections.contains(me)) return ReplacementServer.im(0, add ? "已收藏" : "尚未收藏", null);
            if (add) collections.add(me);
            else collections.remove(me);
            p.addProperty("pro_collect_number", p.get("pro_collect_number").getAsInt() + (add ? 1 : -1));
            return ReplacementServer.im(1, "成功", null);
        }
        if (r.is("GET", "users/([^/]+)/regions")) {
            JsonObject u = s.find("userRegions", "userId", r.g[0]);
            return ReplacementServer.im(1, "成功", u != null && u.has("regions") ? u.get("regions").deepCopy() : new JsonArray());
        }
        if (r.is("GET", "customers/crm")) {
            // The investors of one region and query kind (queryFlag, 0 unless the record says), filtered
            // by investment and industry, paged; the ones the caller downloaded are left out.
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("investors")) {
                JsonObject o = e.getAsJsonObject();
                if (!ReplacementServer.str(o, "regionId").startsWith(r.p("regionId"))) continue;
                if (!(o.has("queryFlag") ? ReplacementServer.str(o, "queryFlag") : "0").equals(r.p("queryFlag"))) continue;
                if (!r.p("investment").isEmpty() && !ReplacementServer.str(o, "investment").equals(r.p("investment"))) continue;
                if (!r.p("industry").isEmpty() && !ReplacementServer.str(o, "industry").equals(r.p("industry"))) continue;
                if (o.getAsJsonArray("downloadedBy").contains(new JsonPrimitive(r.user))) continue;
                hits.add(ReplacementServer.pick(o, "crmContactId", "customerName", "mobilePhone", "investmentDescription", "location", "industry", "indusryName", "projectName", "crmCreatedOn", "leavewords"));
            }
            int size = Integer.parseInt(r.p("size")), page = Integer.parseInt(r.p("page"));
            return ReplacementServer.im(1, "成功", ReplacementServer.page(hits, (page - 1) * size, size));
        }
        if (r.is("POST", "customers/download")) {
            // contactId=A&contactId=B arrives joined as "A,B". Each becomes one of the caller's downloaded customers (source 2).
            java.util.List<String> ids = java.util.Arrays.asList(r.p("contactId").split(","));
            int n = 0;
            for (JsonElement e : s.store.getAsJsonArray("investors")) {
                JsonObject o = e.getAsJsonObject();
                if (ids.contains(ReplacementServer.str(o, "crmContactId"))) {
                    o.getAsJsonArray("downloadedBy").add(r.user);
                    JsonObject c = ReplacementServer.pick(o, "customerName", "mobilePhone", "industry", "investment", "regionId", "location", "projectName", "leavewords", "crmCreatedOn");
                    c.addProperty("customerId", String.valueOf(s.nextId("customers", "customerId", 2001)));
                    c.addProperty("ownerId", r.user);
                    c.addProperty("source", 2);
                    c.addProperty("followUp", false);
                    s.store.getAsJsonArray("customers").add(c);
                    n++;
                }
            }
            return n == 0 ? ReplacementServer.im(0, "没有可下载的客户", null) : ReplacementServer.im(1, "下载成功", null);
        }
        return null;
    }

    /** A project's detail as the app's ProjectInfoData: the list record, its details, and whether the user collected it. */
    private JsonObject detail(JsonObject p, String userId) {
        JsonObject o = p.deepCopy();
        JsonObject d = s.find("projectDetails", "pro_id", ReplacementServer.str(p, "pro_id"));
        if (d != null) for (String k : d.keySet()) o.add(k, d.get(k).deepCopy());
        // 关注: the people who collected it.
        o.addProperty("gzpeoplenum", ReplacementServer.str(p, "pro_collect_number"));
        o.addProperty("isfavorites", s.store.getAsJsonArray("collections").contains(collection(userId, ReplacementServer.str(p, "pro_id"))));
        return o;
    }

    /** A "collections" record: the user collected the project. */
    private static JsonObject collection(String userId, String projectId) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", userId);
        c.addProperty("projectId", projectId);
        return c;
    }

    /** Projects of one catalog (0: all), or matching a keyword, as ProjectListNewData under "result". */
    private JsonObject find(ReplacementServer.Req r) {
        String catalog = r.g[0], keyword = r.g[3] == null ? "" : r.g[3];
        JsonArray hits = new JsonArray();
        for (JsonElement e : s.store.getAsJsonArray("projects")) {
            JsonObject p = e.getAsJsonObject();
            if (!catalog.equals("0") && !ReplacementServer.str(p, "catalogId").equals(catalog)) continue;
            if (!ReplacementServer.str(p, "pro_name").contains(keyword)) continue;
            JsonObject o = ReplacementServer.pick(p, "pro_id", "pro_name", "pro_logo=pro_promotion", "pro_industry=catalogId", "user_id",
                    "pro_promotion", "pro_slogan", "pro_money", "pro_consulting", "pro_integrity");
            JsonObject c = s.find("catalogs", "catalogId", ReplacementServer.str(p, "catalogId"));
            o.addProperty("pro_industry_name", c == null ? "" : ReplacementServer.str(c, "catalogName"));
            o.addProperty("pro_define", ReplacementServer.str(p, "pro_slogan"));
            o.addProperty("guanzhu_total", ReplacementServer.str(p, "pro_collect_number"));
            o.addProperty("zixun_total", ReplacementServer.str(p, "pro_read_number"));
            hits.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("count", hits.size());
        o.add("result", ReplacementServer.page(hits, Integer.parseInt(r.g[1]), Integer.parseInt(r.g[2])));
        return o;
    }

    /** The site's leave-word form: values Base64 (ByteEncoder); name, phone and project required; reply {code:0}. */
    private JsonObject leaveWord(ReplacementServer.Req r) {
        JsonObject w = new JsonObject();
        for (String k : new String[]{"visitorName", "visitorMobile", "projectId", "messageContent", "visitorProvince", "visitorCity", "visitorZone"}) {
            if (r.q.containsKey(k)) w.addProperty(k, new String(Base64.getDecoder().decode(r.q.get(k)), StandardCharsets.UTF_8));
        }
        JsonObject o = new JsonObject();
        if (ReplacementServer.str(w, "visitorName").isEmpty() || !ReplacementServer.str(w, "visitorMobile").matches("1\\d{10}")
                || s.find("projects", "pro_id", ReplacementServer.str(w, "projectId")) == null) {
            o.addProperty("code", 1);
            o.addProperty("msg", "留言信息不完整");
            return o;
        }
        ReplacementServer.array(s.store, "leaveWords").add(w);
        o.addProperty("code", 0);
        o.addProperty("msg", "留言成功");
        return o;
    }
}
