// Replacement server (see ReplacementServer): the paths of the me-tab lists, business test and articles.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;

import static server.ReplacementServer.mgr;
import static server.ReplacementServer.str;

class MyListsPaths extends PathPart {
    /** The twelve radar indexes of a report, each with the question (question_value) whose answer it is drawn from:
     *  1 age, 2 experience, 3 province, 4 money. */
    private static final String[][] INDEXES = {{"interest", "1"}, {"invest", "4"}, {"active", "1"}, {"crush", "2"}, {"select", "2"},
            {"action", "1"}, {"input", "4"}, {"mature", "2"}, {"business", "2"}, {"support", "1"}, {"location", "3"}, {"advantage", "3"}};
    /** The three score bars, each with the question whose answer it is drawn from. */
    private static final String[][] BARS = {{"execute", "1"}, {"business", "2"}, {"invest", "4"}};

    MyListsPaths(ReplacementServer s) {
        super(s);
    }

    @Override
    JsonElement manager(ReplacementServer.Req r) {
        // Collected projects of a user (type 10 = collections).
        if (r.is("POST", "mobile_project/getPraiseAndCollectProject")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "userId").equals(r.p("user_id"))) continue;
                JsonObject p = s.find("projects", "pro_id", str(c, "projectId"));
                if (p != null) list.add(p.deepCopy());
            }
            return mgr("200", list, -1);
        }
        if (r.is("POST", "mobile_syj_mine/getTestQuestions")) return mgr("200", s.copy("testQuestions"), -1);
        if (r.is("POST", "mobile_syj_mine/submitTest")) return submitTest(r);
        if (r.is("POST", "mobile_syj_mine/getTestList")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("testReports")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "user_id").equals(r.p("user_id"))) {
                    list.add(ReplacementServer.pick(t, "report_id", "test_month", "test_day", "test_minute", "test_description"));
                }
            }
            return mgr("200", list, -1);
        }
        if (r.is("POST", "mobile_syj_mine/deleteMyTest")) {
            JsonObject t = report(r);
            if (t == null || !str(t, "user_id").equals(r.p("user_id"))) return mgr("400", new JsonPrimitive("报告不存在"), -1);
            s.store.getAsJsonArray("testReports").remove(t);
            return mgr("200", new JsonPrimitive("删除成功"), -1);
        }
        if (r.is("POST", "mobile_syj_mine/getMyTestDetails")) {
            JsonObject t = report(r);
            return t == null ? mgr("400", new JsonPrimitive("报告不存在"), -1) : mgr("200", details(t), -1);
        }
        // Projects within the amount the user plans to invest (answer to the last question).
        if (r.is("POST", "mobile_syj_mine/getMyRelatedProject")) {
            // By a stored report, or by the answers sent (json_value) before one is stored.
            JsonObject t = report(r);
            if (t == null && !r.p("json_value").startsWith("[")) return mgr("400", new JsonPrimitive("报告不存在"), -1);
            JsonArray answers = t != null ? t.getAsJsonArray("answers") : JsonParser.parseString(r.p("json_value")).getAsJsonArray();
            int money = position(answers.get(answers.size() - 1).getAsJsonObject()) + 1;
            JsonArray list = new JsonArray();
            for (JsonElement e : s.copy("projects")) {
                if (e.getAsJsonObject().get("pro_money").getAsInt() <= money) list.add(e);
            }
            return mgr("200", list, -1);
        }
        // An article's detail, as a one-element list, and the articles related to it.
        if (r.is("POST", "mobile_project/getInformationDetails")) {
            JsonObject i = s.find("articles", "info_id", r.p("info_id"));
            if (i == null) return mgr("400", new JsonPrimitive("资讯不存在"), -1);
            JsonObject o = ReplacementServer.pick(i, "infoContent=content", "infoLink=title_image", "proId", "ssn", "pn");
            o.addProperty("info_share_link", "@/share/info/" + str(i, "info_id"));
            o.addProperty("info_content_link", "@/info/" + str(i, "info_id") + ".html");
            JsonArray list = new JsonArray();
            list.add(o);
            return mgr("200", list, -1);
        }
        if (r.is("POST", "mobile_information/getRelatedInformation")) {
            JsonObject i = s.find("articles", "info_id", r.p("info_id"));
            if (i == null) return mgr("400", new JsonPrimitive("资讯不存在"), -1);
            JsonArray list = new JsonArray();
            for (JsonElement id : i.has("related") ? i.getAsJsonArray("related") : new JsonArray()) {
                list.add(ReplacementServer.pick(s.find("articles", "info_id", id.getAsString()), "info_id", "infoTitle=title", "infoLink=title_image",
                        "info_description=introduce", "time=dateFormat", "date=dateFormat", "infoContent=content"));
            }
            return mgr("200", list, -1);
        }
        return null;
    }

    @Override
    JsonElement im(ReplacementServer.Req r) {
        // What others shared with the caller, newest first, paged.
        if (r.is("GET", "users/receiveddatas")) {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("receivedDatas")) {
                JsonObject d = e.getAsJsonObject();
                if (str(d, "userId").equals(r.user)) {
                    mine.add(ReplacementServer.pick(d, "id", "createdTime", "sharedTitle", "sharedContent", "sharedFileUrl", "sharedDataId"));
                }
            }
            int page = Integer.parseInt(r.p("page")), size = Integer.parseInt(r.p("size"));
            return ReplacementServer.im(1, "成功", ReplacementServer.page(mine, (page - 1) * size, size));
        }
        return null;
    }

    /** The report named by report_id (taken logged in or not), or null. */
    private JsonObject report(ReplacementServer.Req r) {
        return s.find("testReports", "report_id", r.p("report_id"));
    }

    /** Stores a report for the answers (stage by the total of the answer positions) and gives its result. */
    private JsonObject submitTest(ReplacementServer.Req r) {
        JsonArray answers = JsonParser.parseString(r.p("test_answer")).getAsJsonArray();
        JsonArray questions = s.store.getAsJsonArray("testQuestions");
        if (answers.size() != questions.size()) return mgr("400", new JsonPrimitive("请回答全部题目"), -1);
        int total = 0;
        for (JsonElement a : answers) {
            int p = position(a.getAsJsonObject());
            if (p < 0) return mgr("400", new JsonPrimitive("答案无效"), -1);
            total += p;
        }
        JsonArray stages = s.store.getAsJsonArray("testStages");
        JsonObject stage = stages.get(total >= answers.size() ? 1 : 0).getAsJsonObject();
        JsonArray reports = s.store.getAsJsonArray("testReports");
        LocalDateTime now = LocalDateTime.now();
        JsonObject t = new JsonObject();
        int id = 900;
        for (JsonElement e : reports) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "report_id")));
        t.addProperty("report_id", String.valueOf(id + 1));
        t.addProperty("user_id", r.p("user_id"));
        t.addProperty("test_month", String.valueOf(now.getMonthValue()));
        t.addProperty("test_day", String.valueOf(now.getDayOfMonth()));
        t.addProperty("test_minute", String.format("%02d:%02d", now.getHour(), now.getMinute()));
        t.addProperty("test_description", str(stage, "stage_title") + "：" + str(stage, "report_content"));
        for (String f : new String[] {"stage_title", "report_content", "get_money"}) t.add(f, stage.get(f));
        t.add("answers", answers);
        reports.add(t);
        return mgr("200", details(t), -1);
    }

    /** The answer to the question (question_value), or an empty one. */
    private static JsonObject answer(JsonArray answers, String question) {
        for (JsonElement a : answers) if (str(a.getAsJsonObject(), "question_value").equals(question)) return a.getAsJsonObject();
        return new JsonObject();
    }

    /** The 0-based position of the item answered to the question; the first when there is no valid answer. */
    private int chosen(JsonArray answers, String question) {
        return Math.max(position(answer(answers, question)), 0);
    }

    /** The 0-based position of an answer's item in its question, or -1. */
    private int position(JsonObject answer) {
        JsonObject q = s.find("testQuestions", "question_value", str(answer, "question_value"));
        if (q == null) return -1;
        JsonArray items = q.getAsJsonArray("question_item");
        for (int i = 0; i < items.size(); i++) {
            if (str(items.get(i).getAsJsonObject(), "item_value").equals(str(answer, "item_value"))) return i;
        }
        return -1;
    }

    /** A report's full result: text, scores and percents, radar indexes and the nine index texts. */
    private JsonObject details(JsonObject t) {
        JsonObject o = ReplacementServer.pick(t, "report_id", "stage_title", "report_content", "get_money");
        o.addProperty("share_links", "@/share/test/" + str(t, "report_id"));
        JsonArray answers = t.getAsJsonArray("answers");
        for (String[] bar : BARS) {
            int score = 50 + 15 * Math.min(chosen(answers, bar[1]), 3);
            o.addProperty(bar[0] + "_score", score);
            o.addProperty(bar[0] + "_percent", (score - 5) + "%");
        }
        // On FigureView's scale, where 5 is the outer ring: the answer's place among its question's items, the last item 5.
        for (String[] index : INDEXES) {
            JsonObject q = s.find("testQuestions", "question_value", index[1]);
            o.addProperty(index[0] + "_index", 5f * (chosen(answers, index[1]) + 1) / q.getAsJsonArray("question_item").size());
        }
        // Each index text is the pair for the answer given to the question it names.
        JsonObject texts = s.store.getAsJsonObject("testIndexTexts");
        for (String name : texts.keySet()) {
            JsonObject index = texts.getAsJsonObject(name);
            JsonArray text = index.getAsJsonArray("texts").get(chosen(answers, str(index, "question"))).getAsJsonArray();
            o.add(name + "_title", text.get(0));
            o.add(name + "_content", text.get(1));
        }
        return o;
    }
}
