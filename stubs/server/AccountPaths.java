// Replacement server (see ReplacementServer): the paths of the account screens.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AccountPaths extends PathPart {
    AccountPaths(ReplacementServer s) {
        super(s);
    }

    @Override
    JsonElement manager(ReplacementServer.Req r) {
        if (r.is("POST", "mobile_user/resetPassword")) {
            // The app checks the SMS code itself and sends only the number and the new password:
            // the number must have been sent a code first.
            String phone = r.p("user_mobile_no"), password = r.p("user_password");
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) return ReplacementServer.mgr("400", new JsonPrimitive("该手机号未注册"), -1);
            if (s.smsCodes.remove(phone) == null) return ReplacementServer.mgr("400", new JsonPrimitive("请先获取验证码"), -1);
            if (password.length() < 6) return ReplacementServer.mgr("400", new JsonPrimitive("密码至少6位"), -1);
            u.addProperty("password", password);
            return ReplacementServer.mgr("200", new JsonPrimitive("修改成功"), -1);
        }
        return null;
    }
}
