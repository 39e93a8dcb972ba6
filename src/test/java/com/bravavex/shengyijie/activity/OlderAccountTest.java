package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The older account screens: register (from the login screen). */
public class OlderAccountTest extends AppTestBase {

    /** The code the server sent by SMS to the phone, as the person reads it. */
    @SuppressWarnings("unchecked")
    private String smsTo(String phone) throws Exception {
        Field f = ReplacementServer.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        return ((Map<String, String>) f.get(server)).get(phone);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerFromTheLoginScreenThenLogInAgain() throws Exception {
        SubLoginActivity login = start(SubLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubLoginActivity.class));
        login.findViewById(R.id.text_register).performClick();
        final RegisterActivity screen = (RegisterActivity) follow(login);

        type(screen, R.id.edit_mobile, "13900000009");
        screen.findViewById(R.id.text_verify_code).performClick();
        assertTrue(idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(screen.findViewById(R.id.text_verify_code).isEnabled());

        type(screen, R.id.edit_verify_code, smsTo("13900000009"));
        type(screen, R.id.edit_code, "12345");
        screen.findViewById(R.id.btn_register).performClick();
        assertEquals("密码为12位字母或数字", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edit_code, "123456");
        screen.findViewById(R.id.btn_register).performClick();
        assertTrue(idleUntil(screen::isFinishing, 5000));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", app().getPrefsStore().getPhone());
        assertTrue(app().getPrefsStore().isLogin());

        app().getPrefsStore().clear();
        assertTrue(loginAs("13900000009"));
    }
}
