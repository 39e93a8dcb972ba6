package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.user.*;
import com.lee.pullrefresh.ui.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the screen that opens it, against the replacement server. */
public class AccountTest extends AppTestBase {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static boolean toasted(String text) {
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** The code the server sent by SMS to the phone. */
    @SuppressWarnings("unchecked")
    private String smsSentTo(String phone) throws Exception {
        java.lang.reflect.Field codes = server.getClass().getDeclaredField("smsCodes");
        codes.setAccessible(true);
        return ((java.util.Map<String, String>) codes.get(server)).get(phone);
    }

    private static boolean logsIn(String phone, String password) {
        SubLoginActivity login = start(SubLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubLoginActivity.class));
        type(login, R.id.edit_account, phone);
        type(login, R.id.edit_password, password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null, 5000);
        return login.isFinishing();
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        SubLoginActivity login = start(SubLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubLoginActivity.class));
        login.findViewById(R.id.text_forget_pwd).performClick();
        FindBackPwdActivity find = (FindBackPwdActivity) follow(login);
        assertEquals("找回密码", ((TextView) find.findViewById(R.id.base_title)).getText().toString());

        // A malformed number gets no code.
        type(find, R.id.edit_mobile, "1380000000");
        find.findViewById(R.id.text_verify_code).performClick();
        assertEquals("手机号码格式不正确，请确认后重新输入", ShadowToast.getTextOfLatestToast());

        type(find, R.id.edit_mobile, "13800000002");
        find.findViewById(R.id.text_verify_code).performClick();
        assertTrue(toasted("验证码已发送至您的手机，请注意查收!"));
        assertFalse(find.findViewById(R.id.text_verify_code).isEnabled());
        String code = smsSentTo("13800000002");

        // A wrong code is refused once the new password comes back.
        type(find, R.id.edit_verify_code, "000000".equals(code) ? "111111" : "000000");
        assertTrue(newPassword(find, "654321").isFinishing());
        assertEquals("验证码不正确,请确认后重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());

        type(find, R.id.edit_verify_code, code);
        newPassword(find, "654321");
        assertTrue(toasted("修改成功"));
        assertTrue(find.isFinishing());

        assertFalse(logsIn("13800000002", "123456"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("13800000002", "654321"));
    }

    /** Logs in as 张伟 and opens the me tab. */
    private Activity meTab() {
        assertTrue(loginAs("13800000001"));
        app().getPrefsStore().setFirstLaunch(false);
        Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_me);
        assertTrue(idleUntil(() -> main.findViewById(R.id.ll_me) != null && main.findViewById(R.id.ll_me).isShown(), 5000));
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void pullDown(View pull) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void meTabShowsTheUserRefreshesAndOpensEachRow() throws Exception {
        Activity main = meTab();
        assertEquals("张伟", text(main, R.id.tv_name));
        assertEquals("北京", text(main, R.id.tv_address));
        // The head image is the user's portrait from the server (120x90 placeholder).
        ImageView head = (ImageView) main.findViewById(R.id.img_icon);
        assertTrue(idleUntil(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() * 3 == ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight() * 4, 5000));
        // 张伟 is an operator: the three operator buttons show.
        assertTrue(main.findViewById(R.id.ll_btn).isShown());

        // Pulling down fetches the profile again from the server.
        app().getPrefsStore().setName("");
        app().getPrefsStore().setLocation("");
        View pull = main.findViewById(R.id.ll_me);
        while (!(pull instanceof PullToRefreshScrollView)) {
            pull = (View) pull.getParent();
        }
        pullDown(pull);
        assertTrue(idleUntil(() -> "张伟".equals(app().getPrefsStore().getName()), 5000));
        assertEquals("北京", app().getPrefsStore().getLocation());
        assertEquals("张伟", text(main, R.id.tv_name));

        int[] rows = {R.id.img_icon, R.id.imgbtn_left, R.id.imgbtn_right, R.id.btn_data, R.id.btn_customer, R.id.btn_product,
                R.id.collect, R.id.share, R.id.ally, R.id.leaveword, R.id.browse};
        Class<?>[] screens = {UserActivity.class, QrcodeActivity.class, SettingActivity.class, ReceivedDatasActivity.class,
                PrincipalActivity.class, MyProductActivity.class, MyCollectorShareFragmentActivity.class,
                MyShareLeavewordsActivity.class, MyAllyActivity.class, MyLeaveMessageActivity.class, FootMarkActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /** Taps next, types the new password twice on the screen that opens and hands its answer back. */
    private static ResetPasswordActivity newPassword(FindBackPwdActivity find, String password) throws Exception {
        find.findViewById(R.id.text_next).performClick();
        Intent started = shadowOf(find).peekNextStartedActivityForResult().intent;
        ResetPasswordActivity reset = (ResetPasswordActivity) follow(find);
        assertEquals("13800000002", reset.getIntent().getStringExtra("mobile"));
        type(reset, R.id.edit_code, password);
        type(reset, R.id.edit_confirm_code, password);
        reset.findViewById(R.id.text_submit).performClick();
        shadowOf(find).receiveResult(started, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        return reset;
    }
}
