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
            // tab (生意问答's tabs): 1 only 找生意 (type 0), 2 only 做生意 (type 1), else all.
            JsonArray all = questions();
            int tab = num(r.p("tab"), 0);
            if (tab == 1 || tab == 2) {
                JsonArray some = new JsonArray();
                for (JsonElement e : all) if (e.getAsJsonObject().get("type").getAsInt() == tab - 1) some.add(e);
                all = some;
            }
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
            // msg: the praised question (BusinessQuizDetailActivity counts a praise only when msg is an object).
            return ReplacementServer.mgr("200", question(q, r.p("user_id")), -1);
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
            q.add("praisedBy", new JsonArray());
            JsonArray grown = new JsonArray();
            grown.add(q);
            grown.addAll(all);
            s.store.add("questions", grown);
            return ReplacementServer.mgr("200", question(q, r.p("user_id")), -1);
        }
        if (r.is("POST", "mobile_question/getMyQuestions")) {
            // type 0: the questions the user asked; else those the user answered. Paged, count the total.
            String me = r.p("user_id");
            boolean answered = num(r.p("type"), 0) != 0;
            JsonArray mine = new JsonArray();
            for (JsonElement e : questions()) {
                JsonObject q = e.getAsJsonObject();
                boolean hit = !answered && ReplacementServer.str(q, "userId").equals(me);
                for (JsonElement a : answers(q)) if (answered && ReplacementServer.str(a.getAsJsonObject(), "userId").equals(me)) hit = true;
                if (hit) mine.add(q);
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : ReplacementServer.page(mine, num(r.p("offset"), 0), num(r.p("limit"), mine.size())))
                out.add(question(e.getAsJsonObject(), me));
            return ReplacementServer.mgr("200", out, mine.size());
        }
        // 生意学院: the kind menu, videos (newest first, of the kind asked for), their comments.
        if (r.is("POST", "mobile_school/getVideoMenu")) {
            JsonObject msg = new JsonObject();
            msg.add("menu", s.copy("videoKinds"));
            return ReplacementServer.mgr("200", msg, -1);
        }
        if (r.is("POST", "mobile_school/getVideoList")) {
            JsonArray all = new JsonArray(), list = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("videos")) {
                if (r.p("type").isEmpty() || r.p("type").equals(ReplacementServer.str(e.getAsJsonObject(), "type"))) all.add(e);
            }
            for (JsonElement e : ReplacementServer.page(all, num(r.p("offset"), 0), num(r.p("limit"), all.size()))) {
                JsonObject v = ReplacementServer.pick(e.getAsJsonObject(), "video_id", "title", "image", "video_url", "play_number");
                v.addProperty("comment_number", comments(e.getAsJsonObject()).size());
                list.add(v);
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("total_count", all.size());
            msg.add("list", list);
            return ReplacementServer.mgr("200", msg, all.size());
        }
        if (r.is("POST", "mobile_school/getVideoComments")) {
            JsonObject v = s.find("videos", "video_id", r.p("video_id"));
            if (v == null) return ReplacementServer.mgr("400", new JsonPrimitive("视频不存在"), -1);
            JsonArray all = comments(v), list = new JsonArray();
            for (JsonElement e : ReplacementServer.page(all, num(r.p("offset"), 0), num(r.p("limit"), all.size())))
                list.add(comment(e.getAsJsonObject()));
            return ReplacementServer.mgr("200", list, all.size());
        }
        if (r.is("POST", "mobile_school/addVideoComment")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
            JsonObject v = s.find("videos", "video_id", r.p("video_id"));
            if (v == null) return ReplacementServer.mgr("400", new JsonPrimitive("视频不存在"), -1);
            if (r.p("content").trim().isEmpty()) return ReplacementServer.mgr("400", new JsonPrimitive("请输入内容"), -1);
            JsonArray all = comments(v);
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", ReplacementServer.str(v, "video_id") + "-" + (all.size() + 1));
            c.addProperty("userId", r.p("user_id"));
            c.addProperty("content", r.p("content"));
            c.addProperty("time_title", LocalDate.now().toString());
            JsonArray grown = new JsonArray();
            grown.add(c);
            grown.addAll(all);
            v.add("comments", grown);
            // msg: the comment as JSON text (BusinessSchoolCommentActivity parses msg's text).
            return ReplacementServer.mgr("200", new JsonPrimitive(comment(c).toString()), -1);
        }
        // 生意合伙: partnerships filtered by province / industry / experience (ids, 0 any), detail, comments, applying.
        if (r.is("POST", "mobile_partner/getPartnerList")) {
            JsonArray all = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("partners")) {
                JsonObject p = e.getAsJsonObject();
                if (matches(p, "province", r) && matches(p, "industry", r) && matches(p, "experience", r)) all.add(p);
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : ReplacementServer.page(all, num(r.p("offset"), 0), num(r.p("limit"), all.size()))) {
                JsonObject p = ReplacementServer.pick(e.getAsJsonObject(), "id", "title", "header_url", "launch_name", "return_mode",
                        "launch_money", "cooperation", "convene", "phases", "description");
                p.addProperty("join_people", String.valueOf(e.getAsJsonObject().getAsJsonArray("applies").size()));
                list.add(p);
            }
            return ReplacementServer.mgr("200", list, all.size());
        }
        if (r.is("POST", "mobile_partner/getPartnerDetail")) {
            JsonObject p = s.find("partners", "id", r.p("panter_id"));
            if (p == null) return ReplacementServer.mgr("400", new JsonPrimitive("合伙不存在"), -1);
            JsonObject o = ReplacementServer.pick(p, "id", "title", "header_larger_url", "launch_name", "return_mode", "cooperation",
                    "convene", "loacation", "experience=experience_name", "industry=industry_name", "initial_capital", "introduce",
                    "responsibility", "return_description", "detail_url");
            JsonArray applies = p.getAsJsonArray("applies");
            o.addProperty("join_people", String.valueOf(applies.size()));
            int joined = 0;
            for (JsonElement a : applies) if (ReplacementServer.str(a.getAsJsonObject(), "userId").equals(r.p("user_id"))) joined = 1;
            o.addProperty("is_join", joined);
            return ReplacementServer.mgr("200", o, -1);
        }
        if (r.is("POST", "mobile_partner/getPartnerComments")) {
            JsonObject p = s.find("partners", "id", r.p("panter_id"));
            if (p == null) return ReplacementServer.mgr("400", new JsonPrimitive("合伙不存在"), -1);
            JsonArray list = new JsonArray();
            for (JsonElement e : comments(p)) list.add(comment(e.getAsJsonObject()));
            return ReplacementServer.mgr("200", list, -1);
        }
        if (r.is("POST", "mobile_partner/addPartnerComment")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
            JsonObject p = s.find("partners", "id", r.p("panter_id"));
            if (p == null) return ReplacementServer.mgr("400", new JsonPrimitive("合伙不存在"), -1);
            if (r.p("content").trim().isEmpty()) return ReplacementServer.mgr("400", new JsonPrimitive("请输入内容"), -1);
            JsonObject c = new JsonObject();
            c.addProperty("comment_id", ReplacementServer.str(p, "id") + "-" + (comments(p).size() + 1));
            c.addProperty("userId", r.p("user_id"));
            c.addProperty("content", r.p("content"));
            c.addProperty("time_title", LocalDate.now().toString());
            JsonArray grown = new JsonArray();
            grown.add(c);
            grown.addAll(comments(p));
            p.add("comments", grown);
            return ReplacementServer.mgr("200", comment(c), -1);
        }
        if (r.is("POST", "mobile_partner/apply")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
            JsonObject p = s.find("partners", "id", r.p("id"));
            if (p == null) return ReplacementServer.mgr("400", new JsonPrimitive("合伙不存在"), -1);
            JsonArray types = com.google.gson.JsonParser.parseString(r.p("types").isEmpty() ? "[]" : r.p("types")).getAsJsonArray();
            if (types.size() == 0) return ReplacementServer.mgr("400", new JsonPrimitive("请至少选择一个合伙类型！"), -1);
            JsonArray applies = p.getAsJsonArray("applies");
            for (JsonElement a : applies)
                if (ReplacementServer.str(a.getAsJsonObject(), "userId").equals(r.p("user_id"))) return ReplacementServer.mgr("400", new JsonPrimitive("您已申请过"), -1);
            JsonObject a = new JsonObject();
            a.addProperty("userId", r.p("user_id"));
            JsonArray values = new JsonArray();
            for (JsonElement t : types) values.add(t.getAsJsonObject().get("value"));
            a.add("types", values);
            a.addProperty("content", r.p("content"));
            applies.add(a);
            return ReplacementServer.mgr("200", new JsonPrimitive("申请已发送"), -1);
        }
        if (r.is("POST", "mobile_question/getQuestionDetail")) {
            JsonObject q = s.find("questions", "question_id", r.p("question_id"));
            if (q == null) return ReplacementServer.mgr("400", new JsonPrimitive("问题不存在"), -1);
            q.addProperty("read_number", q.get("read_number").getAsInt() + 1);
            return ReplacementServer.mgr("200", question(q, r.p("user_id")), -1);
        }
        if (r.is("POST", "mobile_question/getAnswerList")) {
            // msg {total_count (as text), list}: the answers newest first, paged by offset/limit.
            JsonObject q = s.find("questions", "question_id", r.p("question_id"));
            if (q == null) return ReplacementServer.mgr("400", new JsonPrimitive("问题不存在"), -1);
            JsonArray all = answers(q);
            JsonArray list = new JsonArray();
            for (JsonElement e : ReplacementServer.page(all, num(r.p("offset"), 0), num(r.p("limit"), all.size())))
                list.add(answer(e.getAsJsonObject()));
            JsonObject page = new JsonObject();
            page.addProperty("total_count", String.valueOf(all.size()));
            page.add("list", list);
            return ReplacementServer.mgr("200", page, all.size());
        }
        if (r.is("POST", "mobile_question/getQuestionWithAnswers")) {
            // msg {total_count, data {quiz: [the question], answer: a page of its answers}}.
            JsonObject q = s.find("questions", "question_id", r.p("question_id"));
            if (q == null) return ReplacementServer.mgr("400", new JsonPrimitive("问题不存在"), -1);
            JsonArray all = answers(q), quiz = new JsonArray(), page = new JsonArray();
            quiz.add(question(q, r.p("user_id")));
            for (JsonElement e : ReplacementServer.page(all, num(r.p("offset"), 0), num(r.p("limit"), all.size())))
                page.add(answer(e.getAsJsonObject()));
            JsonObject data = new JsonObject();
            data.add("quiz", quiz);
            data.add("answer", page);
            JsonObject msg = new JsonObject();
            msg.addProperty("total_count", all.size());
            msg.add("data", data);
            return ReplacementServer.mgr("200", msg, all.size());
        }
        if (r.is("POST", "mobile_question/answer")) return addAnswer(r.p("user_id"), r, false);
        if (r.is("POST", "mobile_question/submitAnswer")) return addAnswer(r.p("user_id"), r, true);
        if (r.is("POST", "mobile_question/postAnswer")) return addAnswer(s.userTokens.get(r.p("user_token")), r, true);
        return tucao(r);
    }

    /** The posts (交流): a new one (multipart: user_id, content, image files), a user's, a comment on one. */
    private JsonElement tucao(ReplacementServer.Req r) {
        if (r.is("POST", "mobile_tucao/addTucao")) {
            // Parts of the body: text fields by name; each file part is one picture, kept and served at its URL.
            java.util.Map<String, String> fields = new java.util.HashMap<>();
            java.util.List<byte[]> pictures = ReplacementServer.multipart(r, fields);
            JsonObject u = s.find("users", "userId", fields.getOrDefault("user_id", ""));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
            String content = fields.getOrDefault("content", "").trim();
            if (content.isEmpty() && pictures.isEmpty()) return ReplacementServer.mgr("400", new JsonPrimitive("请输入内容或图片"), -1);
            JsonArray all = s.store.has("tucaos") ? s.store.getAsJsonArray("tucaos") : new JsonArray();
            int next = 1;
            for (JsonElement e : all) next = Math.max(next, num(ReplacementServer.str(e.getAsJsonObject(), "tucao_id"), 0) + 1);
            JsonObject t = new JsonObject();
            t.addProperty("tucao_id", String.valueOf(next));
            t.addProperty("user_id", ReplacementServer.str(u, "userId"));
            t.addProperty("content", content);
            t.addProperty("create_time", LocalDate.now().toString());
            JsonArray images = new JsonArray();
            for (byte[] picture : pictures) images.add(s.keep(picture));
            t.add("images", images);
            t.add("comments", new JsonArray());
            JsonArray grown = new JsonArray();
            grown.add(t);
            grown.addAll(all);
            s.store.add("tucaos", grown);
            return ReplacementServer.mgr("200", tucaoRow(t), -1);
        }
        if (r.is("POST", "mobile_tucao/getMyTucao")) {
            // from 0: the user's own posts; 1: others' posts the user commented on. Newest first, paged by offset (10).
            String me = r.p("user_id");
            boolean joined = num(r.p("from"), 0) == 1;
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.store.has("tucaos") ? s.store.getAsJsonArray("tucaos") : new JsonArray()) {
                JsonObject t = e.getAsJsonObject();
                boolean own = ReplacementServer.str(t, "user_id").equals(me), commented = false;
                for (JsonElement c : t.getAsJsonArray("comments")) commented |= ReplacementServer.str(c.getAsJsonObject(), "user_from").equals(me);
                if (joined ? !own && commented : own) mine.add(t);
            }
            // None: code 400 (the screen shows its empty notice for any code but 200).
            if (mine.size() == 0) return ReplacementServer.mgr("400", new JsonPrimitive("暂无交流"), 0);
            JsonArray out = new JsonArray();
            for (JsonElement e : ReplacementServer.page(mine, num(r.p("offset"), 0), 10)) out.add(tucaoRow(e.getAsJsonObject()));
            return ReplacementServer.mgr("200", out, mine.size());
        }
        if (r.is("POST", "mobile_tucao/addComment")) {
            // A comment (is_reply 0) or a reply to user_to (is_reply 1) on post target_id; msg is the commenter's name.
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
            JsonObject t = s.store.has("tucaos") ? s.find("tucaos", "tucao_id", r.p("target_id")) : null;
            if (t == null) return ReplacementServer.mgr("400", new JsonPrimitive("交流不存在"), -1);
            if (r.p("content").trim().isEmpty()) return ReplacementServer.mgr("400", new JsonPrimitive("请输入评论内容"), -1);
            JsonObject c = new JsonObject();
            c.addProperty("is_reply", num(r.p("is_reply"), 0));
            c.addProperty("user_from", r.p("user_id"));
            c.addProperty("user_to", r.p("user_to"));
            c.addProperty("content", r.p("content"));
            t.getAsJsonArray("comments").add(c);
            return ReplacementServer.mgr("200", new JsonPrimitive(ReplacementServer.str(u, "name")), -1);
        }
        return null;
    }

    /** A post as the list reads it: its author's name and picture, pictures, comments with both names. */
    private JsonObject tucaoRow(JsonObject t) {
        JsonObject o = ReplacementServer.pick(t, "tucao_id", "user_id", "content", "create_time", "images");
        JsonObject u = s.find("users", "userId", ReplacementServer.str(t, "user_id"));
        o.addProperty("user_name", u == null ? "" : ReplacementServer.str(u, "name"));
        o.addProperty("user_pic", u == null ? "" : ReplacementServer.str(u, "portrait"));
        JsonArray comments = new JsonArray();
        for (JsonElement e : t.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonObject from = s.find("users", "userId", ReplacementServer.str(c, "user_from"));
            JsonObject to = s.find("users", "userId", ReplacementServer.str(c, "user_to"));
            c.addProperty("from_name", from == null ? "" : ReplacementServer.str(from, "name"));
            c.addProperty("to_name", to == null ? "" : ReplacementServer.str(to, "name"));
            comments.add(c);
        }
        o.add("comment_content", comments);
        return o;
    }

    /** Keeps the user's answer first among the question's; msg is the answer (asList: in an array). */
    private JsonObject addAnswer(String userId, ReplacementServer.Req r, boolean asList) {
        JsonObject u = userId == null ? null : s.find("users", "userId", userId);
        if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先登录"), -1);
        JsonObject q = s.find("questions", "question_id", r.p("question_id"));
        if (q == null) return ReplacementServer.mgr("400", new JsonPrimitive("问题不存在"), -1);
        if (r.p("content").trim().isEmpty()) return ReplacementServer.mgr("400", new JsonPrimitive("请输入内容"), -1);
        JsonArray all = answers(q);
        JsonObject a = new JsonObject();
        a.addProperty("answer_id", q.get("question_id").getAsString() + "-" + (all.size() + 1));
        a.addProperty("userId", userId);
        a.addProperty("content", r.p("content"));
        a.addProperty("time_title", LocalDate.now().toString());
        JsonArray grown = new JsonArray();
        grown.add(a);
        grown.addAll(all);
        q.add("answers", grown);
        if (!asList) return ReplacementServer.mgr("200", answer(a), -1);
        JsonArray one = new JsonArray();
        one.add(answer(a));
        return ReplacementServer.mgr("200", one, -1);
    }

    /** The partnership's id of that filter equals the asked one, or none was asked (0). */
    private static boolean matches(JsonObject p, String filter, ReplacementServer.Req r) {
        int asked = num(r.p(filter), 0);
        return asked == 0 || num(ReplacementServer.str(p, filter), -1) == asked;
    }

    private static JsonArray comments(JsonObject v) {
        if (!v.has("comments")) v.add("comments", new JsonArray());
        return v.getAsJsonArray("comments");
    }

    /** A comment as the lists read it, with its writer's name and picture. */
    private JsonObject comment(JsonObject c) {
        return withWriter(ReplacementServer.pick(c, "comment_id", "content", "time_title"), c);
    }

    /** Adds the name and picture of the user who wrote from (its userId); empty when there is none. */
    private JsonObject withWriter(JsonObject o, JsonObject from) {
        JsonObject by = s.find("users", "userId", ReplacementServer.str(from, "userId"));
        o.addProperty("name", by == null ? "" : ReplacementServer.str(by, "name"));
        o.addProperty("headpic", by == null ? "" : ReplacementServer.str(by, "portrait"));
        return o;
    }

    private static JsonArray answers(JsonObject q) {
        if (!q.has("answers")) q.add("answers", new JsonArray());
        return q.getAsJsonArray("answers");
    }

    /** An answer as the lists read it, with the answerer's name and picture. */
    private JsonObject answer(JsonObject a) {
        return withWriter(ReplacementServer.pick(a, "answer_id", "content", "time_title"), a);
    }

    private JsonArray questions() {
        if (!s.store.has("questions")) s.store.add("questions", new JsonArray());
        return s.store.getAsJsonArray("questions");
    }

    /** A question as the lists read it: the asker's name and picture, praise count and the caller's mark. */
    private JsonObject question(JsonObject q, String userId) {
        JsonObject o = ReplacementServer.pick(q, "question_id", "title", "content", "type", "time_title", "read_number");
        o.addProperty("answer_number", answers(q).size());
        o.addProperty("sharelinks", "@/question/" + ReplacementServer.str(q, "question_id"));
        withWriter(o, q);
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
