/*
 * Drives the login screen with a phone and password, then checks the stored login state and which
 * user the IM client is connected as. Both tests share one helper, which starts a fresh login
 * screen on each call.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;

import io.rong.imkit.RongIM;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login stores the user and the token that the IM calls send, then connects the IM client. */
public class LoginTest extends AppTestBase {

    private SubLoginActivity login(String phone, String password) {
        final SubLoginActivity screen = start(SubLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubLoginActivity.class));
        ((EditText) screen.findViewById(R.id.edit_account)).setText(phone);
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.btn_login).performClick();
        // Success finishes the screen and failure shows a toast, so this one wait serves both
        // tests; it gives up after the 5000 limit.
        idleUntil(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null, 5000);
        return screen;
    }

    @Test
    public void wrongPasswordStaysLoggedOut() {
        SubLoginActivity screen = login("13800000001", "wrong1");
        assertFalse(screen.isFinishing());
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(app().getPrefsStore().isLogin());
    }

    @Test
    public void loginStoresTheUserAndConnectsTheIm() {
        SubLoginActivity screen = login("13800000001", "123456");
        assertTrue(screen.isFinishing());
        // The screen hands back result code 1000 to whoever opened it.
        assertEquals(1000, shadowOf(screen).getResultCode());
        assertEquals("10001", app().getPrefsStore().getUserId());
        assertFalse(app().getPrefsStore().getUserToken().isEmpty());
        // The IM connection finishes after the screen does, so this waits for it separately.
        assertTrue(idleUntil(() -> "10001".equals(RongIM.getInstance().getRongIMClient().getCurrentUserId()), 5000));
    }
}
