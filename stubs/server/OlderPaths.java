// Replacement server (see ReplacementServer): the paths of the older screens. They read {code, msg, count};
// where a screen tells outcomes apart by msg (UpdatePassWordActivity: "成功"), code stays 200.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        return null;
    }
}
