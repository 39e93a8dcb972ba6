// Replacement server (see ReplacementServer): the paths of customer management. Every record belongs to a
// user (ownerId, introducerId, principalId, ...), and the caller (r.user) sees and changes only its own.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Predicate;

import static server.ReplacementServer.page;
import static server.ReplacementServer.pick;
import static server.ReplacementServer.str;

class CustomerPaths extends PathPart {
    /** Option lists the app keeps in assets/constant.json (sex, intenttion, investment), for the texts principalView adds. */
    private static final String[] SEXES = {"男", "女"};
    private static final String[] INTENTIONS = {"", "一般", "意向了解", "意向考察", "尽快合作"};
    private static final String[] INVESTMENTS = {"", "10万以下", "10-20万", "20-50万", "50万以上"};

    CustomerPaths(ReplacementServer s) {
        super(s);
    }

    @Override
    JsonElement im(ReplacementServer.Req r) {
        // allies by grade
        if (r.is("GET", "allies/grade_total")) {
            int[] n = new int[4];
            for (JsonObject a : mine("allies", "ownerId", r.user, x -> true)) n[a.get("grade").getAsInt()]++;
            JsonObject o = new JsonObject();
            o.addProperty("gradeOne", n[1]);
            o.addProperty("gradeTwo", n[2]);
            o.addProperty("gradeThree", n[3]);
            return ReplacementServer.im(1, "成功", o);
        }
        if (r.is("GET", "allies")) {
            JsonArray list = new JsonArray();
            for (JsonObject a : mine("allies", "ownerId", r.user, x -> str(x, "grade").equals(r.p("grade")))) {
                list.add(pick(a, "name", "createdTime", "portrait", "role"));
            }
            return ReplacementServer.im(1, "成功", paged(list, r));
        }
        // the caller's uploaded (source 1) and downloaded (source 2) customers
        if (r.is("GET", "customers")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : mine("customers", "ownerId", r.user, x -> str(x, "source").equals(r.p("source"))
                    && (r.p("industry").isEmpty() || str(x, "industry").equals(r.p("industry")))
                    && (r.p("investment").isEmpty() || str(x, "investment").equals(r.p("investment"))))) {
                list.add(out(c));
            }
            return ReplacementServer.im(1, "成功", paged(list, r));
        }
        if (r.is("POST", "customers/V2")) return addCustomer(r);
        if (r.is("PUT", "customers/download/(\\d+)")) {
            JsonObject c = own(r.g[0], r.user);
            if (c == null || !str(c, "source").equals("2")) return ReplacementServer.im(0, "客户不存在", null);
            if (r.body.has("regionId")) c.addProperty("regionId", r.p("regionId"));
            if (r.body.has("intentionDegree")) c.addProperty("intentionDegree", Integer.parseInt(r.p("intentionDegree")));
            c.addProperty("contractAmount", r.body.get("contractAmount").getAsDouble());
            c.addProperty("paymentsAmount", r.body.get("paymentsAmount").getAsDouble());
            c.addProperty("remark", r.p("remark"));
            // An empty date means none: the field is left out, as for a customer never given one.
            if (r.p("appointmentTime").isEmpty()) c.remove("appointmentTime");
            else c.addProperty("appointmentTime", r.p("appointmentTime"));
            return ReplacementServer.im(1, "保存成功", null);
        }
        if (r.is("PUT", "customers/(\\d+)/followup/(true|false)")) {
            JsonObject c = s.find("customers", "customerId", r.g[0]);
            if (c == null || !str(c, "ownerId").equals(r.user) && !str(c, "principalId").equals(r.user)) return ReplacementServer.im(0, "客户不存在", null);
            c.addProperty("followUp", Boolean.parseBoolean(r.g[1]));
            return ReplacementServer.im(1, "修改成功", null);
        }
        // customers followed by the caller as industry principal
        if (r.is("GET", "customers/followed_by_industry_principals")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : mine("customers", "principalId", r.user, x -> true)) list.add(principalView(c, r.user));
            return ReplacementServer.im(1, "成功", paged(list, r));
        }
        if (r.is("DELETE", "customers/deleted_by_industry_principals/([^/]+)")) {
            JsonObject c = s.find("customers", "customerId", r.g[0]);
            if (c == null || !str(c, "principalId").equals(r.user)) return ReplacementServer.im(0, "客户不存在", null);
            c.remove("principalId");
            return ReplacementServer.im(1, "删除成功", null);
        }
        if (r.is("GET", "customers/query_by_industry_principals/([^/]+)")) {
            JsonObject c = s.find("customers", "customerId", r.g[0]);
            if (c == null || !str(c, "principalId").equals(r.user)) return ReplacementServer.im(0, "客户不存在", null);
            return ReplacementServer.im(1, "成功", principalView(c, r.user));
        }
        if (r.is("POST", "customer_remarks")) {
            JsonObject c = s.find("customers", "customerId", r.p("customerId"));
            if (c == null || !str(c, "principalId").equals(r.user)) return ReplacementServer.im(0, "客户不存在", null);
            if (!c.has("remarkNames")) c.add("remarkNames", new JsonObject());
            c.getAsJsonObject("remarkNames").addProperty(r.user, r.p("remarkName"));
            return ReplacementServer.im(1, "修改成功", null);
        }
        if (r.is("GET", "customers/(\\d+)")) {
            JsonObject c = own(r.g[0], r.user);
            return c == null ? ReplacementServer.im(0, "客户不存在", null) : ReplacementServer.im(1, "成功", out(c));
        }
        if (r.is("DELETE", "customers/(\\d+)")) {
            JsonObject c = own(r.g[0], r.user);
            if (c == null) return ReplacementServer.im(0, "客户不存在", null);
            s.store.getAsJsonArray("customers").remove(c);
            return ReplacementServer.im(1, "删除成功", null);
        }
        // the projects of an industry and their investment meetings
        if (r.is("GET", "projects")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.store.getAsJsonArray("projects")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "catalogId").equals(r.p("industryId"))) continue;
                JsonObject o = pick(p, "projectId=pro_id", "projectName=pro_name");
                o.addProperty("projectCode", "XM" + str(p, "pro_id"));
                list.add(o);
            }
            return ReplacementServer.im(1, "成功", paged(list, r));
        }
        if (r.is("GET", "projects/([^/]+)/investments")) {
            JsonArray list = new JsonArray();
            for (JsonObject m : mine("investments", "projectId", r.g[0], x -> true)) {
                list.add(pick(m, "investmentId", "investmentName", "address", "startTime", "endTime"));
            }
            return ReplacementServer.im(1, "成功", list);
        }
        // operators the caller introduced
        if (r.is("GET", "operators_introdutions")) {
            JsonArray list = new JsonArray();
            for (JsonObject o : mine("operatorIntroductions", "introducerId", r.user, x -> true)) list.add(without(o, "introducerId"));
            return ReplacementServer.im(1, "成功", paged(list, r));
        }
        if (r.is("POST", "operators_introdutions")) {
            if (r.p("name").isEmpty() || !r.p("mobile").matches("1\\d{10}") || r.p("regionId").isEmpty()) {
                return ReplacementServer.im(0, "请填写姓名、正确的手机号和地区", null);
            }
            JsonObject o = pick(r.body, "name", "email", "mobile", "regionId", "understandBravavex", "beenBravavex",
                    "intentionDegree", "industryId", "recommendedWay");
            o.addProperty("region", region(r.p("regionId")));
            o.addProperty("introdutionId", String.valueOf(s.nextId("operatorIntroductions", "introdutionId", 401)));
            o.addProperty("introducerId", r.user);
            o.addProperty("crmStatus", "0");
            o.addProperty("createdTime", now());
            s.store.getAsJsonArray("operatorIntroductions").add(o);
            return ReplacementServer.im(1, "推荐成功", null);
        }
        if (r.is("GET", "operators_introdutions/([^/]+)") || r.is("DELETE", "operators_introdutions/([^/]+)")) {
            JsonObject o = s.find("operatorIntroductions", "introdutionId", r.g[0]);
            if (o == null || !str(o, "introducerId").equals(r.user)) return ReplacementServer.im(0, "运营商不存在", null);
            if (r.method.equals("GET")) return ReplacementServer.im(1, "成功", without(o, "introducerId"));
            s.store.getAsJsonArray("operatorIntroductions").remove(o);
            return ReplacementServer.im(1, "删除成功", null);
        }
        // projects the caller recommended
        if (r.is("GET", "recommended_projects")) {
            JsonArray list = new JsonArray();
            for (JsonObject p : mine("recommendedProjects", "userId", r.user, x -> true)) list.add(p.deepCopy());
            return ReplacementServer.im(1, "成功", list);
        }
        if (r.is("POST", "recommended_projects")) {
            if (r.p("enterpriseName").isEmpty() || r.p("userName").isEmpty() || r.p("phoneNo").isEmpty()) {
                return ReplacementServer.im(0, "请填写企业名称、联系人和电话", null);
            }
            JsonObject p = pick(r.body, "enterpriseName", "qq", "email", "userName", "phoneNo", "remark",
                    "cooperationType", "industry", "regionId");
            if (r.body.has("provinceId")) p.addProperty("regionId", r.p("provinceId"));
            p.addProperty("region", region(str(p, "regionId")));
            p.addProperty("id", s.nextId("recommendedProjects", "id", 501));
            p.addProperty("userId", r.user);
            p.addProperty("crmStatus", "0");
            p.addProperty("createdTime", System.currentTimeMillis());
            s.store.getAsJsonArray("recommendedProjects").add(p);
            return ReplacementServer.im(1, "推荐成功", null);
        }
        // leave-words left on the caller's shares
        if (r.is("GET", "leave_words")) {
            JsonArray list = new JsonArray();
            for (JsonObject w : mine("leaveWords", "ownerId", r.user, x -> true)) list.add(without(w, "ownerId"));
            return ReplacementServer.im(1, "成功", paged(list, r));
        }
        if (r.is("PUT", "leave_words/headerquarters_help/([^/]+)")) {
            JsonObject w = s.find("leaveWords", "id", r.g[0]);
            if (w == null || !str(w, "ownerId").equals(r.user)) return ReplacementServer.im(0, "留言不存在", null);
            if (w.get("headquartersHelp").getAsBoolean()) return ReplacementServer.im(0, "已申请过总部帮扶", null);
            w.addProperty("headquartersHelp", true);
            return ReplacementServer.im(1, "申请成功", null);
        }
        if (r.is("GET", "leave_words/([^/]+)") || r.is("PUT", "leave_words/([^/]+)")) {
            JsonObject w = s.find("leaveWords", "id", r.g[0]);
            if (w == null || !str(w, "ownerId").equals(r.user)) return ReplacementServer.im(0, "留言不存在", null);
            if (r.method.equals("GET")) return ReplacementServer.im(1, "成功", without(w, "ownerId"));
            for (String f : new String[]{"contractAmount", "paymentsAmount", "remark", "appointmentTime", "regionId"}) {
                if (r.body.has(f)) w.add(f, r.body.get(f).deepCopy());
            }
            if (r.body.has("intentionDegree")) w.addProperty("intentionDegree", Integer.parseInt(r.p("intentionDegree")));
            if (r.p("appointmentTime").isEmpty()) w.remove("appointmentTime");
            return ReplacementServer.im(1, "保存成功", null);
        }
        return null;
    }

    /** A new uploaded customer of the caller; name and an 11-digit mobile not yet among theirs are required. */
    private JsonObject addCustomer(ReplacementServer.Req r) {
        if (r.p("customerName").isEmpty() || !r.p("mobilePhone").matches("1\\d{10}")) return ReplacementServer.im(0, "请填写客户姓名和正确的手机号", null);
        if (!mine("customers", "ownerId", r.user, x -> str(x, "mobilePhone").equals(r.p("mobilePhone"))).isEmpty()) {
            return ReplacementServer.im(0, "该手机号的客户已上传过", null);
        }
        JsonObject c = pick(r.body, "customerName", "mobilePhone", "qq", "email", "wechatNo", "remark", "regionId",
                "crmProjectId", "groupCode", "projectName", "investmentId", "investmentName", "investmentAddress",
                "investmentStartTime", "investmentEndTime");
        c.addProperty("region", region(r.p("regionId")));
        for (String f : new String[]{"sex", "industry", "investment", "intentionDegree", "followupType"}) {
            c.addProperty(f, r.body.has(f) ? Integer.parseInt(r.p(f)) : -1);
        }
        c.addProperty("customerId", String.valueOf(s.nextId("customers", "customerId", 2001)));
        c.addProperty("ownerId", r.user);
        c.addProperty("source", 1);
        c.addProperty("followUp", false);
        c.addProperty("progressType", 1);
        c.addProperty("crmStatus", "0");
        c.addProperty("crmCreatedOn", now());
        s.store.getAsJsonArray("customers").add(c);
        return ReplacementServer.im(1, "上传成功", null);
    }

    /** A customer as the principal sees it: with option texts, the principal's remark name and the uploader. */
    private JsonObject principalView(JsonObject c, String principal) {
        JsonObject o = out(c);
        o.addProperty("sexName", text(SEXES, c, "sex"));
        o.addProperty("intentionDegreeDescription", text(INTENTIONS, c, "intentionDegree"));
        o.addProperty("investmentDescription", text(INVESTMENTS, c, "investment"));
        o.addProperty("remarkName", c.has("remarkNames") ? str(c.getAsJsonObject("remarkNames"), principal) : "");
        JsonObject owner = s.find("users", "userId", str(c, "ownerId"));
        o.addProperty("operatorsName", owner == null ? "" : str(owner, "name"));
        o.addProperty("operatorsPhone", owner == null ? "" : str(owner, "phone"));
        return o;
    }

    private static String text(String[] names, JsonObject o, String field) {
        int i = o.has(field) ? o.get(field).getAsInt() : -1;
        return i >= 0 && i < names.length ? names[i] : "";
    }

    private JsonObject own(String customerId, String user) {
        JsonObject c = s.find("customers", "customerId", customerId);
        return c != null && str(c, "ownerId").equals(user) ? c : null;
    }

    private static JsonObject out(JsonObject c) {
        return without(c, "ownerId", "source", "principalId", "remarkNames");
    }

    private static JsonObject without(JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) copy.remove(f);
        return copy;
    }

    /** The records of a store list whose field is the given value and that pass the test, newest (last) first. */
    private java.util.List<JsonObject> mine(String name, String field, String value, Predicate<JsonObject> test) {
        java.util.List<JsonObject> hits = new java.util.ArrayList<>();
        JsonArray all = s.store.getAsJsonArray(name);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (str(o, field).equals(value) && test.test(o)) hits.add(o);
        }
        return hits;
    }

    /** One page of the list by the query's page (from 1) and size; all of it without them. */
    private static JsonArray paged(JsonArray list, ReplacementServer.Req r) {
        if (r.p("page").isEmpty() || r.p("size").isEmpty()) return list;
        int size = Integer.parseInt(r.p("size"));
        return page(list, (Integer.parseInt(r.p("page")) - 1) * size, size);
    }

    /** The name of a region id (province, city, county ids nest by prefix) from the seed's "regions", as "湖北武汉江岸区"; a city named as its province counts once. */
    private String region(String id) {
        String name = "";
        for (int n = 2; n <= id.length(); n += 2) {
            String part = str(s.store.getAsJsonObject("regions"), id.substring(0, n));
            if (!name.endsWith(part)) name += part;
        }
        return name;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
