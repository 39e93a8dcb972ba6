/*
 * Covers registration reached from the me tab's login link, the profile screen and the password
 * change. Registration reads the SMS code straight out of the server's private smsCodes map. Each
 * form is first submitted with a bad field to show the refusal toast, then with correct input to
 * show success. Because activity results are not delivered by themselves here, the test passes
 * them on by hand with receiveResult.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ModifyActivity;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The older account screens: register (from the login screen), profile, password change. */
public class OlderAccountTest extends AppTestBase {

    /** The code the server sent by SMS to the phone, as the person reads it. */
    @SuppressWarnings("unchecked")
    private String smsTo(String phone) throws Exception {
        // smsCodes is private to ReplacementServer, so it is read by reflection and looked up by
        // phone number.
        Field f = ReplacementServer.class.getDeclaredField("smsCodes");
        f.setAccessible(true);
        return ((Map<String, String>) f.get(server)).get(phone);
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void registerFromTheMeTabShowsTheNewUserThenLogInAgain() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        android.app.Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((android.widget.RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_me);
        assertTrue(idleUntil(() -> main.findViewById(R.id.ll_me) != null && main.findViewById(R.id.ll_me).isShown(), 5000));
        // Clearing the started activities makes the peek on 542 return the login intent started by
        // the tap.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_name).performClick();
        // This intent is kept so that the register result can later be delivered to main as the
        // answer to it.
        Intent toLogin = shadowOf(main).peekNextStartedActivityForResult().intent;
        SubLoginActivity login = (SubLoginActivity) follow(main);
        login.findViewById(R.id.text_register).performClick();
        assertTrue(login.isFinishing());
        Intent toRegister = shadowOf(login).peekNextStartedActivity();
        // The login screen finishes and forwards its result, so the register screen's answer goes
        // straight to main.
        assertTrue((toRegister.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        final RegisterActivity screen = (RegisterActivity) follow(login);

        type(screen, R.id.edit_mobile, "13900000009");
        screen.findViewById(R.id.text_verify_code).performClick();
        assertTrue(idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The code button is disabled once a code has been sent.
        assertFalse(screen.findViewById(R.id.text_verify_code).isEnabled());

        type(screen, R.id.edit_verify_code, smsTo("13900000009"));
        type(screen, R.id.edit_code, "12345");
        screen.findViewById(R.id.btn_register).performClick();
        // This is asserted without waiting, so the five-character password is refused on the
        // screen itself.
        assertEquals("密码为12位字母或数字", ShadowToast.getTextOfLatestToast());

        // A mistyped code is refused; the code sent stays good.
        String code = smsTo("13900000009");
        // Uses a code that is surely different from the one sent, whatever that one is.
        type(screen, R.id.edit_verify_code, "000000".equals(code) ? "111111" : "000000");
        type(screen, R.id.edit_code, "123456");
        screen.findViewById(R.id.btn_register).performClick();
        assertTrue(idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        type(screen, R.id.edit_verify_code, code);
        screen.findViewById(R.id.btn_register).performClick();
        // Registration also logs in, as the phone and login checks below confirm.
        assertTrue(idleUntil(screen::isFinishing, 5000));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", app().getPrefsStore().getPhone());
        assertTrue(app().getPrefsStore().isLogin());
        // Android hands the register screen's answer to the me tab, which asked for the login.
        shadowOf(main).receiveResult(toLogin, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Main shows the new user's phone as the name once the result has arrived.
        assertTrue(idleUntil(() -> "13900000009".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()), 5000));

        // Clearing the stored prefs logs out, so the new account must log in again on its own.
        app().getPrefsStore().clear();
        assertTrue(loginAs("13900000009"));
    }

    @Test
    public void profileOpensItsEditorsAndThePasswordChange() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000001"));
        PersonalInfoActiviy info = start(PersonalInfoActiviy.class, new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActiviy.class));
        assertEquals("张伟", ((TextView) info.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("13800000001", ((TextView) info.findViewById(R.id.mobile_txt)).getText().toString());
        assertEquals("北京", ((TextView) info.findViewById(R.id.location_txt)).getText().toString());
        assertEquals("100001", ((TextView) info.findViewById(R.id.qq_txt)).getText().toString());

        info.findViewById(R.id.rl_qq).performClick();
        Intent modify = shadowOf(info).getNextStartedActivity();
        assertEquals(ModifyActivity.class.getName(), modify.getComponent().getClassName());
        // The QQ row opens ModifyActivity with TYPE set to 4.
        assertEquals(4, modify.getIntExtra("TYPE", 0));
        // The test writes the new QQ into prefs itself instead of using the editor, then delivers
        // RESULT_OK; the profile re-reads the value from prefs.
        app().getPrefsStore().setQq("200002");
        shadowOf(info).receiveResult(modify, android.app.Activity.RESULT_OK, null);
        assertEquals("200002", ((TextView) info.findViewById(R.id.qq_txt)).getText().toString());

        info.findViewById(R.id.rl_pwd).performClick();
        final UpdatePassWordActivity password = (UpdatePassWordActivity) follow(info);
        type(password, R.id.old_password, "123456");
        type(password, R.id.new_password, "abc123");
        type(password, R.id.confirm_password, "abc124");
        password.findViewById(R.id.submit).performClick();
        // A mismatched confirmation is refused at once, with no server round trip.
        assertEquals("两次输入密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());

        type(password, R.id.old_password, "654321");
        type(password, R.id.confirm_password, "abc123");
        password.findViewById(R.id.submit).performClick();
        // Checking the old password needs the server, so this waits for the toast.
        assertTrue(idleUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        type(password, R.id.old_password, "123456");
        password.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(password::isFinishing, 5000));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // A successful change logs the user out and opens the login screen, where the new password
        // works.
        assertFalse(app().getPrefsStore().isLogin());

        final SubLoginActivity login = (SubLoginActivity) follow(password);
        type(login, R.id.edit_account, "13800000001");
        type(login, R.id.edit_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(login::isFinishing, 5000));
        assertTrue(app().getPrefsStore().isLogin());
    }
}
