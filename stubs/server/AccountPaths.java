// Replacement server (see ReplacementServer): the paths of the account screens: password reset,
// profile changes (manager form posts and IM-side PUTs of the same path), image upload and feedback.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class AccountPaths extends PathPart {
    /** The profile fields the app sends, as the store's user fields. */
    private static final String[][] PROFILE = {{"user_name", "name"}, {"user_sex", "sex"}, {"user_city", "city"},
            {"user_qq", "qq"}, {"user_email", "email"}};
    AccountPaths(ReplacementServer s) {
        super(s);
    }

    private static JsonObject fail(String msg) {
        return ReplacementServer.mgr("400", new JsonPrimitive(msg), -1);
    }

    private static JsonObject ok(String msg) {
        return ReplacementServer.mgr("200", new JsonPrimitive(msg), -1);
    }

    @Override
    JsonElement manager(ReplacementServer.Req r) {
        if (r.is("POST", "mobile_user/resetPassword")) {
            // The SMS code sent to the number comes with the number and the new password.
            String phone = r.p("user_mobile_no"), password = r.p("user_password");
            JsonObject u = s.find("users", "phone", phone);
            if (u == null) return fail("该手机号未注册");
            if (!s.smsCodes.containsKey(phone)) return fail("请先获取验证码");
            if (!r.p("verification_code").equals(s.smsCodes.get(phone))) return fail("验证码错误");
            if (password.length() < 6) return fail("密码至少6位");
            s.smsCodes.remove(phone);
            u.addProperty("password", password);
            return ok("修改成功");
        }
        if (r.is("POST", "mobile_user/sendFeedback")) {
            if (s.find("users", "userId", r.p("user_id")) == null) return fail("用户不存在");
            if (r.p("feedback_message").trim().isEmpty()) return fail("反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("userId", r.p("user_id"));
            f.addProperty("message", r.p("feedback_message"));
            ReplacementServer.array(s.store, "feedbacks").add(f);
            return ok("提交成功");
        }
        // Form posts to the manager (ModifyActivity) and JSON PUTs with the token (UserActivity).
        if (r.is("POST", "mobile_user/(updateUserInformation|updateUserMobileNo)") || r.is("PUT", "mobile_user/(updateUserInformation|updateHeadPicture)")) {
            JsonObject u = s.find("users", "userId", r.p("user_id"));
            if (u == null) return fail("用户不存在");
            if (r.method.equals("PUT") && !u.get("userId").getAsString().equals(r.user)) return fail("登录已失效，请重新登录");
            if (r.g[0].equals("updateHeadPicture")) {
                if (r.p("img_url").isEmpty()) return fail("头像地址为空");
                u.addProperty("portrait", r.p("img_url"));
                return ok("修改成功");
            }
            if (r.g[0].equals("updateUserMobileNo")) {
                String phone = r.p("user_mobile_no");
                if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
                if (!r.p("verification_code").equals(s.smsCodes.get(phone))) return fail("验证码错误");
                JsonObject other = s.find("users", "phone", phone);
                if (other != null && other != u) return fail("该手机号已注册");
                s.smsCodes.remove(phone);
                u.addProperty("phone", phone);
                return ok("修改成功");
            }
            for (String[] f : PROFILE) {
                if (r.body.has(f[0]) || r.q.containsKey(f[0])) u.addProperty(f[1], r.p(f[0]));
            }
            return ok("修改成功");
        }
        return null;
    }

    @Override
    JsonElement im(ReplacementServer.Req r) {
        if (r.is("POST", "users/uploadimage")) {
            // The picture (the multipart's file part) is kept and served at the URL answered.
            java.util.List<byte[]> files = ReplacementServer.multipart(r, new java.util.HashMap<>());
            if (files.isEmpty()) return ReplacementServer.im(0, "请选择图片", null);
            return ReplacementServer.im(1, "上传成功", new JsonPrimitive(s.keep(files.get(0))));
        }
        return null;
    }
}
