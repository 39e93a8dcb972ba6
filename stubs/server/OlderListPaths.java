// Replacement server (see ReplacementServer): the paths of the older list screens (category and
// subject lists, hot/new projects, daily recommendations, tips, newest activities, my likes and my
// projects) and of the meetings (生意考察, 招商会介绍). They read {code, msg, count} and page by offset; a page
// of the project and article lists holds 3 rows (an industry's projects asked without an offset, all of them).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        // The articles as 商机资讯 (all) and 生意技巧 (paged), by their info_id.
        if (r.is("POST", "mobile_info/getDailyRecommend")) {
            JsonArray out = new JsonArray();
            JsonArray articles = s.copy("articles");
            for (int i = 0; i < articles.size(); i++) {
                JsonObject a = articles.get(i).getAsJsonObject();
                JsonObject o = ReplacementServer.pick(a, "info_id", "info_title=title", "pic_linkadress=title_image", "info_description=introduce", "info_date=dateFormat");
                o.addProperty("info_read_number", String.valueOf(100 * (articles.size() - i)));
                out.add(o);
            }
            return ReplacementServer.mgr("200", out, -1);
        }
        if (r.is("POST", "mobile_info/getBusinessInfos")) {
            JsonArray out = new JsonArray();
            JsonArray articles = s.copy("articles");
            for (int i = 0; i < articles.size(); i++) {
                out.add(ReplacementServer.pick(articles.get(i).getAsJsonObject(), "info_id", "infoTitle=title", "info_description=introduce", "date=dateFormat", "infoContent=content", "infoLink=title_image"));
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
        // 生意考察: the meetings of this week (week_type 0) or next (1), by start time, paged by offset/limit.
        if (r.is("POST", "mobile_meeting/getInspectList")) {
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.copy("meetings")) if (ReplacementServer.str(e.getAsJsonObject(), "week_type").equals(r.p("week_type"))) hits.add(e.getAsJsonObject());
            hits.sort(Comparator.comparing((JsonObject m) -> Long.parseLong(ReplacementServer.str(m, "start_time"))));
            JsonArray rows = new JsonArray();
            for (JsonObject m : hits) rows.add(ReplacementServer.pick(m, "business_id=id", "title=meet_title", "start_time", "address=meet_address", "apply"));
            JsonObject o = new JsonObject();
            o.add("infoList", ReplacementServer.page(rows, offset(r), r.p("limit").isEmpty() ? 10 : Integer.parseInt(r.p("limit"))));
            o.addProperty("data_count", rows.size());
            return o;
        }
        // 招商会介绍: the meeting with the caller's favourite (isinterest) and like (isParse); its sign-ups are
        // the seed's count plus those who signed up here.
        if (r.is("POST", "mobile_meeting/getMeetingDetail")) {
            JsonObject m = s.find("meetings", "id", r.p("invest_id"));
            if (m == null) return ReplacementServer.mgr("400", new JsonPrimitive("招商会不存在"), -1);
            JsonObject o = m.deepCopy();
            o.remove("applicants");
            o.addProperty("apply", applied(m));
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            o.addProperty("isinterest", u != null && u.has("meetingFavorites") && u.getAsJsonArray("meetingFavorites").contains(m.get("id")));
            o.addProperty("isParse", u != null && u.has("praised") && u.getAsJsonArray("praised").contains(m.get("id")));
            return ReplacementServer.mgr("200", o, -1);
        }
        if (r.is("POST", "mobile_meeting/apply")) {
            JsonObject m = s.find("meetings", "id", r.p("meeting_id"));
            if (m == null) return ReplacementServer.mgr("400", new JsonPrimitive("招商会不存在"), -1);
            if (s.find("users", "userId", r.p("user_id")) == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
            if (!m.has("applicants")) m.add("applicants", new JsonArray());
            JsonPrimitive user = new JsonPrimitive(r.p("user_id"));
            if (m.getAsJsonArray("applicants").contains(user)) return ReplacementServer.mgr("400", new JsonPrimitive("您已报名"), -1);
            m.getAsJsonArray("applicants").add(user);
            return ReplacementServer.mgr("200", new JsonPrimitive(String.valueOf(applied(m))), -1);
        }
        // More projects beside a meeting's project: the top ones but it.
        if (r.is("POST", "mobile_meeting/getMoreProjects"))
            return projects(r, p -> p.get("top").getAsBoolean() && !ReplacementServer.str(p, "pro_id").equals(r.p("pro_id")), null);
        // Projects by industry (classifyid = catalogId) and investment range (moneyid = pro_money); the sub-category
        // and type filters match no field of the seed's projects, so they narrow nothing.
        if (r.is("POST", "mobile_project/getTypeDetail"))
            return projects(r, p -> (r.p("classifyid").isEmpty() || ReplacementServer.str(p, "catalogId").equals(r.p("classifyid")))
                    && (r.p("moneyid").isEmpty() || ReplacementServer.str(p, "pro_money").equals(r.p("moneyid"))), null);
        // 搜索: the hot words are the industries; a word finds the projects whose name, slogan or industry holds it.
        if (r.is("POST", "mobile_project/getHotKeywords")) {
            JsonArray words = new JsonArray();
            for (JsonElement e : s.copy("catalogs")) words.add(ReplacementServer.pick(e.getAsJsonObject(), "keyName=catalogName"));
            return ReplacementServer.mgr("200", words, -1);
        }
        if (r.is("POST", "mobile_project/search")) {
            String word = r.p("keyword").trim();
            JsonArray found = new JsonArray();
            for (JsonElement e : all()) {
                JsonObject p = e.getAsJsonObject();
                if (!word.isEmpty() && (ReplacementServer.str(p, "pro_name") + ReplacementServer.str(p, "pro_slogan") + ReplacementServer.str(p, "industryname")).contains(word)) found.add(p);
            }
            return ReplacementServer.mgr("200", found, -1);
        }
        // 摇一摇: each shake gets the next project (count = how many were shaken before).
        if (r.is("POST", "mobile_project/getShakeProject")) {
            JsonArray all = all();
            JsonArray one = new JsonArray();
            one.add(all.get((r.p("count").isEmpty() ? 0 : Integer.parseInt(r.p("count"))) % all.size()));
            return ReplacementServer.mgr("200", one, -1);
        }
        return null;
    }

    /** All projects with their industry name. */
    private JsonArray all() {
        JsonArray all = new JsonArray();
        for (JsonElement e : s.copy("projects")) all.add(named(e.getAsJsonObject()));
        return all;
    }

    /** The project as the lists send it: with its industry name, without its subjects. */
    private JsonObject named(JsonObject p) {
        JsonObject c = s.find("catalogs", "catalogId", ReplacementServer.str(p, "catalogId"));
        if (c != null) p.addProperty("industryname", ReplacementServer.str(c, "catalogName"));
        p.remove("subjects");
        return p;
    }

    private static int applied(JsonObject meeting) {
        return meeting.get("apply").getAsInt() + (meeting.has("applicants") ? meeting.getAsJsonArray("applicants").size() : 0);
    }

    private static boolean subject(JsonObject p, String id) {
        return p.has("subjects") && p.getAsJsonArray("subjects").contains(new JsonPrimitive(id));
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
        for (JsonObject p : hits) all.add(named(p));
        // CategoryFragment asks an industry's projects without an offset and loads no more: it gets them all.
        boolean whole = r.path.equals("mobile_project/getTypeDetail") && r.p("offset").isEmpty();
        return ReplacementServer.mgr("200", ReplacementServer.page(all, offset(r), whole ? all.size() : PAGE), all.size());
    }
}
