// Replacement server (see ReplacementServer): the paths of the older list screens (category and
// subject lists, hot/new projects, daily recommendations, tips, newest activities, my likes and my
// projects). They read {code, msg, count} and page by offset; a page of these lists holds 3 rows.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class OlderListPaths extends PathPart {
    static final int PAGE = 3;

    OlderListPaths(ReplacementServer s) {
        super(s);
    }

    @Override
    JsonElement manager(ReplacementServer.Req r) {
        // Projects of a subject: AdvertisingActivity's categories (2484 ...) and 知名酒水 / 新奇特色.
        if (r.is("POST", "mobile_project/getSubjectProjects")) return projects(r, p -> subject(p, r.p("categoryId")), null);
        if (r.is("POST", "mobile_project/getDrinksOrNew")) return projects(r, p -> subject(p, r.p("type").equals("0") ? "drinks" : "novel"), null);
        // 小本生意: the two smallest investment ranges.
        if (r.is("POST", "mobile_project/getSmallCapital")) return projects(r, p -> p.get("pro_money").getAsInt() <= 2, null);
        // 人气 (most read first) and 最新 (newest id first).
        if (r.is("POST", "mobile_project/getHotBusiness"))
            return projects(r, p -> true, Comparator.comparing((JsonObject p) -> p.get("pro_read_number").getAsInt()).reversed());
        if (r.is("POST", "mobile_project/getNewBusiness"))
            return projects(r, p -> true, Comparator.comparing((JsonObject p) -> ReplacementServer.str(p, "pro_id")).reversed());
        if (r.is("POST", "mobile_user/getPraiseProjects")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonArray(), 0);
            JsonArray ids = u.has("praised") ? u.getAsJsonArray("praised") : new JsonArray();
            return projects(r, p -> ids.contains(p.get("pro_id")), null);
        }
        // 我发起的项目 (type 0: the user's own) and 我加入的项目 (type 1: those in the user's joinedProjects).
        if (r.is("POST", "mobile_user/getMyProjects")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonArray(), 0);
            JsonArray joined = u.has("joinedProjects") ? u.getAsJsonArray("joinedProjects") : new JsonArray();
            return projects(r, p -> r.p("type").equals("1") ? joined.contains(p.get("pro_id")) : ReplacementServer.str(p, "user_id").equals(r.p("user_id")), null);
        }
        // The articles as 商机资讯 (all) and 生意技巧 (paged); an article's id is its place, from 1.
        if (r.is("POST", "mobile_info/getDailyRecommend")) {
            JsonArray out = new JsonArray();
            JsonArray articles = s.copy("articles");
            for (int i = 0; i < articles.size(); i++) {
                JsonObject a = articles.get(i).getAsJsonObject();
                JsonObject o = ReplacementServer.pick(a, "info_title=title", "pic_linkadress=title_image", "info_description=introduce", "info_date=dateFormat");
                o.addProperty("info_id", String.valueOf(i + 1));
                o.addProperty("info_read_number", String.valueOf(100 * (articles.size() - i)));
                out.add(o);
            }
            return ReplacementServer.mgr("200", out, -1);
        }
        if (r.is("POST", "mobile_info/getBusinessInfos")) {
            JsonArray out = new JsonArray();
            JsonArray articles = s.copy("articles");
            for (int i = 0; i < articles.size(); i++) {
                JsonObject o = ReplacementServer.pick(articles.get(i).getAsJsonObject(), "infoTitle=title", "info_description=introduce", "date=dateFormat", "infoContent=content");
                o.addProperty("info_id", String.valueOf(i + 1));
                out.add(o);
            }
            return ReplacementServer.mgr("200", ReplacementServer.page(out, offset(r), PAGE), out.size());
        }
        // 最新活动: the banners, opening their share link.
        if (r.is("POST", "mobile_syj_discover/getNewestActivities")) {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.copy("banners"))
                out.add(ReplacementServer.pick(e.getAsJsonObject(), "act_id=adver_id", "act_title=adver_name", "act_description=adver_description", "act_pic=adver_pic", "banner_url=sharedlinks"));
            return ReplacementServer.mgr("200", ReplacementServer.page(out, offset(r), PAGE), out.size());
        }
        return null;
    }

    private static boolean subject(JsonObject p, String id) {
        return p.has("subjects") && p.getAsJsonArray("subjects").contains(new com.google.gson.JsonPrimitive(id));
    }

    private static int offset(ReplacementServer.Req r) {
        return r.p("offset").isEmpty() ? 0 : Integer.parseInt(r.p("offset"));
    }

    /** The projects that match, in order (seed order without one), a page from offset, count = all matches. */
    private JsonObject projects(ReplacementServer.Req r, Predicate<JsonObject> match, Comparator<JsonObject> order) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.copy("projects")) if (match.test(e.getAsJsonObject())) hits.add(e.getAsJsonObject());
        if (order != null) hits.sort(order);
        JsonArray all = new JsonArray();
        for (JsonObject p : hits) {
            JsonObject c = s.find("catalogs", "catalogId", ReplacementServer.str(p, "catalogId"));
            if (c != null) p.addProperty("industryname", ReplacementServer.str(c, "catalogName"));
            p.remove("subjects");
            all.add(p);
        }
        return ReplacementServer.mgr("200", ReplacementServer.page(all, offset(r), PAGE), all.size());
    }
}
