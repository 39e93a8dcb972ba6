// Replacement server (see ReplacementServer): the paths of the older question-and-answer, business-school,
// partnership and post screens. They read {code, msg, count}; msg holds the rows under the beans' field names.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

class OlderQuizPaths extends PathPart {
    OlderQuizPaths(ReplacementServer s) {
        super(s);
    }

    @Override
    JsonElement manager(ReplacementServer.Req r) {
        if (r.is("POST", "mobile_question/getQuestionList")) {
            // Newest first, paged by offset/limit; count is the total; isPraise is the caller's.
            JsonArray all = questions();
            JsonArray out = new JsonArray();
            for (JsonElement e : ReplacementServer.page(all, num(r.p("offset"), 0), num(r.p("limit"), all.size())))
                out.add(question(e.getAsJsonObject(), r.p("user_id")));
            return ReplacementServer.mgr("200", out, all.size());
        }
        if (r.is("POST", "mobile_question/praise")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
            JsonObject q = s.find("questions", "question_id", r.p("question_id"));
            if (q == null) return ReplacementServer.mgr("400", new JsonPrimitive("问题不存在"), -1);
            JsonArray by = q.getAsJsonArray("praisedBy");
            if (by.contains(new JsonPrimitive(r.p("user_id")))) return ReplacementServer.mgr("400", new JsonPrimitive("已赞过"), -1);
            by.add(r.p("user_id"));
            return ReplacementServer.mgr("200", new JsonPrimitive("成功"), -1);
        }
        if (r.is("POST", "mobile_question/ask")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
            if (r.p("title").trim().isEmpty()) return ReplacementServer.mgr("400", new JsonPrimitive("请输入问题标题"), -1);
            JsonArray all = questions();
            int next = 1;
            for (JsonElement e : all) next = Math.max(next, num(ReplacementServer.str(e.getAsJsonObject(), "question_id"), 0) + 1);
            JsonObject q = new JsonObject();
            q.addProperty("question_id", String.valueOf(next));
            q.addProperty("userId", r.p("user_id"));
            q.addProperty("title", r.p("title"));
            q.addProperty("content", r.p("content"));
            q.addProperty("type", num(r.p("type"), 0));
            q.addProperty("time_title", LocalDate.now().toString());
            q.addProperty("read_number", 0);
            q.addProperty("answer_number", 0);
            q.add("praisedBy", new JsonArray());
            JsonArray grown = new JsonArray();
            grown.add(q);
            grown.addAll(all);
            s.store.add("questions", grown);
            return ReplacementServer.mgr("200", question(q, r.p("user_id")), -1);
        }
        return null;
    }

    private JsonArray questions() {
        if (!s.store.has("questions")) s.store.add("questions", new JsonArray());
        return s.store.getAsJsonArray("questions");
    }

    /** A question as the lists read it: the asker's name and picture, praise count and the caller's mark. */
    private JsonObject question(JsonObject q, String userId) {
        JsonObject o = ReplacementServer.pick(q, "question_id", "title", "content", "type", "time_title", "read_number", "answer_number");
        JsonObject asker = s.find("users", "userId", ReplacementServer.str(q, "userId"));
        o.addProperty("name", asker == null ? "" : ReplacementServer.str(asker, "name"));
        o.addProperty("headpic", asker == null ? "" : ReplacementServer.str(asker, "portrait"));
        JsonArray by = q.getAsJsonArray("praisedBy");
        o.addProperty("praise_number", by.size());
        o.addProperty("isPraise", by.contains(new JsonPrimitive(userId)) ? 1 : 0);
        return o;
    }

    private static int num(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
