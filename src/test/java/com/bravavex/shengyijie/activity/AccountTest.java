/*
 * Drives the account screens under Robolectric. Each test starts a screen, types and taps as a
 * user would, then checks both the screen and what the replacement server holds. Server state is
 * read by reflection from its private smsCodes map and store JSON, so a test can learn which SMS
 * code was sent and which user fields were saved. When a screen opens another for a result, the
 * test peeks the started intent, builds the next screen with follow, and passes its result code
 * and intent back with receiveResult. Replies are awaited with idleUntil, polling a toast, a
 * finishing flag or a stored value.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.ShareMainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.BlockLinkListActivity;
import com.bravavex.shengyijie.activity.view.activity.user.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lee.pullrefresh.ui.PullToRefreshScrollView;

import io.rong.imkit.RongIM;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The account jobs, each from the screen that opens it, against the replacement server. */
public class AccountTest extends AppTestBase {

    /**
     * Overwrites the whole text of the EditText with that id on the given screen.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Polls for up to five seconds until the most recent toast has exactly this text. Only the
     * latest toast is compared, so a later toast hides an earlier match.
     */
    private static boolean toasted(String text) {
        return idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /**
     * Reads a private field of the running server instance. getDeclaredField searches only the
     * server's own class, so the name must be declared there.
     */
    private Object serverField(String name) throws Exception {
        Field field = server.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(server);
    }

    /** The code the server sent by SMS to the phone. */
    @SuppressWarnings("unchecked")
    private String smsSentTo(String phone) throws Exception {
        // Looks the phone up in the server's smsCodes map. The result is null if no code was sent
        // to that number.
        return ((Map<String, String>) serverField("smsCodes")).get(phone);
    }

    /** One field of the user as the server keeps it. */
    private String stored(String userId, String field) throws Exception {
        // Scans the users array of the server's store linearly and compares each userId as a
        // string.
        for (JsonElement u : ((JsonObject) serverField("store")).getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return u.getAsJsonObject().get(field).getAsString();
            }
        }
        // Reached when no stored user has that id.
        return null;
    }

    /**
     * Submits the login form on a fresh login screen and reports whether it closed. Success is
     * read only from isFinishing; a refusal shows up as a toast instead.
     */
    private static boolean logsIn(String phone, String password) {
        SubLoginActivity login = start(SubLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubLoginActivity.class));
        type(login, R.id.edit_account, phone);
        type(login, R.id.edit_password, password);
        // Clearing toasts first means a toast left from earlier cannot end the wait below too
        // soon.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // Stops waiting at whichever comes first, the screen closing or any new toast.
        idleUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null, 5000);
        return login.isFinishing();
    }

    /**
     * Walks the whole reset flow from the login screen: a malformed number, a wrong code, a
     * too-short password, then success. Afterwards it proves that the old password 123456 fails
     * and the new one works.
     */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        SubLoginActivity login = start(SubLoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubLoginActivity.class));
        login.findViewById(R.id.text_forget_pwd).performClick();
        FindBackPwdActivity find = (FindBackPwdActivity) follow(login);
        assertEquals("找回密码", text(find, R.id.base_title));

        // A malformed number gets no code.
        type(find, R.id.edit_mobile, "1380000000");
        // The ten-digit number is rejected before any request, so the toast is checked at once
        // without waiting.
        find.findViewById(R.id.text_verify_code).performClick();
        assertEquals("手机号码格式不正确，请确认后重新输入", ShadowToast.getTextOfLatestToast());

        // After a valid request, the code button is disabled and the server has recorded the code
        // in smsCodes for this number.
        type(find, R.id.edit_mobile, "13800000002");
        find.findViewById(R.id.text_verify_code).performClick();
        assertTrue(toasted("验证码已发送至您的手机，请注意查收!"));
        assertFalse(find.findViewById(R.id.text_verify_code).isEnabled());
        String code = smsSentTo("13800000002");

        // A wrong code is refused once the new password comes back.
        type(find, R.id.edit_verify_code, "000000".equals(code) ? "111111" : "000000");
        // The reset screen closes even with a wrong code, so the code is checked only after its
        // result reaches the find screen. That screen then toasts the refusal and stays open.
        assertTrue(newPassword(find, "654321").isFinishing());
        assertEquals("验证码不正确,请确认后重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(find.isFinishing());

        type(find, R.id.edit_verify_code, code);
        // A short password is refused by the server; the code stays good for the next try.
        newPassword(find, "123");
        assertTrue(toasted("密码至少6位"));
        newPassword(find, "654321");
        assertTrue(toasted("修改成功"));
        assertTrue(find.isFinishing());

        // Login with the old password must now fail, which also shows that the password stored on
        // the server changed.
        assertFalse(logsIn("13800000002", "123456"));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(logsIn("13800000002", "654321"));
    }

    /** Opens the me tab and logs in as 张伟 from it: tapping 点击登录 opens login, whose answer refreshes the tab. */
    private Activity meTab() throws Exception {
        // Marks the app as not on its first launch before MainActivity starts.
        app().getPrefsStore().setFirstLaunch(false);
        Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_me);
        // Waits until the me tab's layout exists and is visible after the tab switch.
        assertTrue(idleUntil(() -> main.findViewById(R.id.ll_me) != null && main.findViewById(R.id.ll_me).isShown(), 5000));
        // Drops the activities started while MainActivity was set up, so that follow picks up the
        // login screen opened by the tap.
        shadowOf(main).clearNextStartedActivities();
        assertEquals("点击登录", text(main, R.id.tv_name));
        main.findViewById(R.id.tv_name).performClick();
        // Peeks rather than takes the intent, because receiveResult below needs the same request
        // intent and follow consumes it.
        Intent toLogin = shadowOf(main).peekNextStartedActivityForResult().intent;
        SubLoginActivity login = (SubLoginActivity) follow(main);
        type(login, R.id.edit_account, "13800000001");
        type(login, R.id.edit_password, "123456");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(idleUntil(login::isFinishing, 5000));
        // Hands the login's result back to the main screen; the tab refreshes in response to it.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        return main;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sends a drag straight down at x = 50: down at y 10, moves to 200 and 400, up at 400. The
     * events are spaced 50 ms apart (t, t+50, t+100, t+150), a 390 px pull in all.
     */
    private static void pullDown(View pull) {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 200, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // Each event is recycled once dispatched, since obtain takes it from a shared pool.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 50, ys[i], 0);
            pull.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /**
     * Logs in from the me tab, checks the profile header and the pull-to-refresh, then checks that
     * each row opens its screen.
     */
    @Test
    public void meTabShowsTheUserRefreshesAndOpensEachRow() throws Exception {
        Activity main = meTab();
        assertEquals("张伟", text(main, R.id.tv_name));
        assertEquals("北京", text(main, R.id.tv_address));
        assertTrue(main.findViewById(R.id.tv_address).isShown());
        // The head image is the user's portrait from the server (120x90 placeholder).
        ImageView head = (ImageView) main.findViewById(R.id.img_icon);
        // The drawable must be a bitmap with a 4:3 aspect ratio. For 120x90, 120 * 3 = 360 and 90
        // * 4 = 360.
        assertTrue(idleUntil(() -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() * 3 == ((BitmapDrawable) head.getDrawable()).getBitmap().getHeight() * 4, 5000));
        // 张伟 is an operator: the three operator buttons show.
        assertTrue(main.findViewById(R.id.ll_btn).isShown());

        // Pulling down fetches the profile again from the server.
        app().getPrefsStore().setName("");
        app().getPrefsStore().setLocation("");
        View pull = main.findViewById(R.id.ll_me);
        // Climbs from the tab's content up through its parents to the pull-to-refresh container,
        // which receives the touches.
        while (!(pull instanceof PullToRefreshScrollView)) {
            pull = (View) pull.getParent();
        }
        pullDown(pull);
        assertTrue(idleUntil(() -> "张伟".equals(app().getPrefsStore().getName()), 5000));
        assertEquals("北京", app().getPrefsStore().getLocation());
        assertEquals("张伟", text(main, R.id.tv_name));

        // The rows and screens arrays are paired by index, eleven entries each. The header image
        // opens the profile, and the two title buttons open the QR card and the settings.
        int[] rows = {R.id.img_icon, R.id.imgbtn_left, R.id.imgbtn_right, R.id.btn_data, R.id.btn_customer, R.id.btn_product,
                R.id.collect, R.id.share, R.id.ally, R.id.leaveword, R.id.browse};
        Class<?>[] screens = {UserActivity.class, QrcodeActivity.class, SettingActivity.class, ReceivedDatasActivity.class,
                PrincipalActivity.class, MyProductActivity.class, MyCollectorShareFragmentActivity.class,
                MyShareLeavewordsActivity.class, MyAllyActivity.class, MyLeaveMessageActivity.class, FootMarkActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // Taking the started intent consumes it, so each check sees only the intent from its
            // own click.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    /** Logs in as 张伟 with the local database ready, as WelcomeActivity leaves it at every start. */
    private static void loggedIn() {
        // Prepares the session data the same way the welcome screen does, then logs in through the
        // login screen.
        app().getSessionData().load();
        assertTrue(loginAs("13800000001"));
    }

    /**
     * Several rows reuse the ids edit_content and tv_content, so the lookup is scoped to the row's
     * own layout.
     */
    private static View row(Activity screen, int rowId, int viewId) {
        return screen.findViewById(rowId).findViewById(viewId);
    }

    /** Taps the head image: the photo sheet opens, the camera gives a picture, the sheet answers its file (returned). */
    private static String takeHeadPhoto(UserActivity user) throws Exception {
        // The click opens the photo sheet for a result, and the peeked intent is kept for the
        // receiveResult call below.
        user.findViewById(R.id.img_icon).performClick();
        Intent toSheet = shadowOf(user).peekNextStartedActivityForResult().intent;
        Activity sheet = follow(user);
        sheet.findViewById(R.id.text_camera).performClick();
        Intent toCamera = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.getAction());
        // A solid blue 80x60 bitmap stands in as the camera's picture, passed under the extra key
        // data.
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(sheet).receiveResult(toCamera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The sheet closes as soon as it has handled the camera result.
        assertTrue(sheet.isFinishing());
        shadowOf(user).receiveResult(toSheet, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());
        // The content extra holds the path of the file the sheet wrote. The caller compares that
        // file with what the server received.
        return shadowOf(sheet).getResultIntent().getStringExtra("content");
    }

    /**
     * Covers the profile screen: the fields it shows, the head image upload, and one save of name,
     * sex and area together.
     */
    @Test
    public void profileShowsUploadsTheHeadImageAndSavesNameSexAndArea() throws Exception {
        loggedIn();
        UserActivity user = start(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
        assertEquals("张伟", ((EditText) row(user, R.id.layout_username, R.id.edit_content)).getText().toString());
        assertEquals("13800000001", ((TextView) row(user, R.id.layout_phone, R.id.tv_content)).getText().toString());
        assertEquals("女", ((TextView) row(user, R.id.layout_sex, R.id.tv_content)).getText().toString());
        assertEquals("北京", ((TextView) row(user, R.id.layout_address, R.id.tv_content)).getText().toString());

        String photo = takeHeadPhoto(user);
        // Waits until the upload finishes and the stored head URL points into the server's upload
        // area.
        assertTrue(idleUntil(() -> app().getPrefsStore().getHeadUrl().startsWith(server.baseUrl() + "upload/"), 5000));
        assertEquals(app().getPrefsStore().getHeadUrl(), stored("10001", "portrait"));
        // The server keeps the photo sent and serves it at that URL.
        try (java.io.InputStream in = new java.net.URL(app().getPrefsStore().getHeadUrl()).openStream()) {
            // The bytes served at the URL must equal the file the photo sheet wrote, byte for
            // byte.
            assertArrayEquals(java.nio.file.Files.readAllBytes(new File(photo).toPath()), in.readAllBytes());
        }

        // Name, sex (the wheel turned to 男) and area (the picker's first area) are saved together.
        ((EditText) row(user, R.id.layout_username, R.id.edit_content)).setText("张小伟");
        user.findViewById(R.id.layout_sex).performClick();
        Dialog sexPicker = ShadowDialog.getLatestDialog();
        ((WheelView) sexPicker.findViewById(R.id.choose_province)).setCurrentItem(0);
        sexPicker.findViewById(R.id.btn_right).performClick();
        assertEquals("男", ((TextView) row(user, R.id.layout_sex, R.id.tv_content)).getText().toString());
        user.findViewById(R.id.layout_address).performClick();
        // Confirming without turning the wheels takes the picker's first entries.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals("广东广州天河区", ((TextView) row(user, R.id.layout_address, R.id.tv_content)).getText().toString());
        user.findViewById(R.id.base_right_txt).performClick();
        // The success toast ends with a space, and the comparison is exact.
        assertTrue(toasted("修改成功 "));
        assertTrue(user.isFinishing());
        // The screen hands back result code 1000 when it closes after a successful save.
        assertEquals(1000, shadowOf(user).getResultCode());
        assertEquals("张小伟", stored("10001", "name"));
        // The server stores 男 as 0.
        assertEquals("0", stored("10001", "sex"));
        assertEquals("广东广州天河区", stored("10001", "city"));
        assertEquals("张小伟", app().getPrefsStore().getName());
        assertEquals("广东广州天河区", app().getPrefsStore().getLocation());
    }

    @Test
    public void refusedHeadImageUploadKeepsTheStoredImage() throws Exception {
        loggedIn();
        String before = app().getPrefsStore().getHeadUrl();
        UserActivity user = start(UserActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserActivity.class));
        // The server no longer knows the token.
        app().getPrefsStore().setUserToken("stale");
        takeHeadPhoto(user);
        assertTrue(toasted("上传失败"));
        assertEquals(before, app().getPrefsStore().getHeadUrl());
        // The server keeps the portrait with an @/ prefix; replacing it with the base URL gives
        // the full URL held locally.
        assertEquals(before, stored("10001", "portrait").replace("@/", server.baseUrl()));
    }

    /**
     * The TYPE extra selects which field the screen edits. Going by the titles checked below, 1 is
     * name, 2 phone, 3 location, 4 QQ and 5 email.
     */
    private static ModifyActivity modify(int type) {
        return start(ModifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ModifyActivity.class).putExtra("TYPE", type));
    }

    /** Types the value and submits; true when the screen saved and closed. */
    private static boolean submit(ModifyActivity screen, String value) {
        type(screen, R.id.edittext, value);
        // Clearing toasts lets the wait below react only to what this submit produces.
        ShadowToast.reset();
        screen.findViewById(R.id.base_right_txt).performClick();
        // The success toast alone does not end the wait; only the screen closing or some other
        // toast does. So a success is reported only once the screen has actually finished.
        idleUntil(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("修改成功 "), 5000);
        return screen.isFinishing();
    }

    @Test
    public void modifySavesEachFieldAndRefusesEmptyOrMalformedOnes() throws Exception {
        loggedIn();
        String[] titles = {"修改姓名", "修改手机号", "修改所在地", "修改QQ号", "修改邮箱"};
        String[] bad = {"Tom", "1380000", "Wuhan", "qq", "mail.example"};
        String[] refusals = {"姓名为2-4个汉字字符", "手机号格式不正确,请确认后重新输入", "请重新输入", "请重新输入", "邮箱格式不正确，请确认后重新输入"};
        String[] empty = {"请输入姓名", "请输入手机号", "请输入所在地", "请输入QQ号", "请输入邮箱"};
        // The arrays are indexed by type - 1. Each field must refuse an empty value and then its
        // malformed one, each with its own toast.
        for (int type = 1; type <= 5; type++) {
            ModifyActivity screen = modify(type);
            assertEquals(titles[type - 1], text(screen, R.id.base_title));
            assertFalse(submit(screen, ""));
            assertEquals(empty[type - 1], ShadowToast.getTextOfLatestToast());
            assertFalse(submit(screen, bad[type - 1]));
            assertEquals(refusals[type - 1], ShadowToast.getTextOfLatestToast());
        }

        // The phone is left out here because it also needs an SMS code.
        assertTrue(submit(modify(1), "张大伟"));
        assertTrue(submit(modify(3), "武汉"));
        assertTrue(submit(modify(4), "123456789"));
        assertTrue(submit(modify(5), "dawei@mail.example"));
        assertEquals("修改成功 ", ShadowToast.getTextOfLatestToast());

        // The phone needs the SMS code sent to the new number.
        ModifyActivity phone = modify(2);
        type(phone, R.id.edittext, "13900000009");
        phone.findViewById(R.id.text_verify_code).performClick();
        // The code button turns disabled once the send is accepted, which is when smsSentTo has a
        // code to read.
        assertTrue(idleUntil(() -> !phone.findViewById(R.id.text_verify_code).isEnabled(), 5000));
        // Uses the same trick as the reset test: a code sure to differ from the one sent.
        type(phone, R.id.edit_verify_code, "000000".equals(smsSentTo("13900000009")) ? "111111" : "000000");
        // submit retypes the same number, so only the code decides whether the save fails.
        assertFalse(submit(phone, "13900000009"));
        assertEquals("验证码不正确,请确认后重新输入", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.edit_verify_code, smsSentTo("13900000009"));
        assertTrue(submit(phone, "13900000009"));

        // Each pair is a server field name and the value it should now hold for user 10001.
        String[][] saved = {{"name", "张大伟"}, {"phone", "13900000009"}, {"city", "武汉"}, {"qq", "123456789"}, {"email", "dawei@mail.example"}};
        for (String[] field : saved) {
            assertEquals(field[1], stored("10001", field[0]));
        }
        assertEquals("张大伟", app().getPrefsStore().getName());
        assertEquals("13900000009", app().getPrefsStore().getPhone());
        assertEquals("武汉", app().getPrefsStore().getLocation());
    }

    /** The text of the QR code the image view shows, once it shows one. */
    private static String qrText(Activity screen) throws Exception {
        // Decodes the QR code shown in iv_qrcode. Generating it can take longer, hence the
        // ten-second wait for a bitmap.
        ImageView view = (ImageView) screen.findViewById(R.id.iv_qrcode);
        assertTrue(idleUntil(() -> view.getDrawable() instanceof BitmapDrawable, 10000));
        Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        // The pixels are copied row by row as ARGB ints, the layout that RGBLuminanceSource
        // expects.
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // ZXing binarizes the image and reads it; decode throws if no code is found, so the test
        // fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    /**
     * Checks the QR business card, the invitation screen's QR and share buttons, and the share
     * guide page.
     */
    @Test
    public void qrCardInvitationAndShareGuide() throws Exception {
        // The QR images are saved on the device's storage, mounted as on a phone.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        loggedIn();
        Activity card = start(QrcodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), QrcodeActivity.class));
        assertEquals("张伟", text(card, R.id.tv_name));
        assertEquals("北京", text(card, R.id.tv_address));
        // The card's QR encodes the app's own download link, carrying the user's id as friendId.
        assertEquals("syj://m.app.example/home/down?friendId=10001", qrText(card));

        // The invitation, from settings: the register link's QR and its share buttons.
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.ll_invitation).performClick();
        Activity invitation = follow(settings);
        assertEquals("邀请好友", text(invitation, R.id.base_title));
        // The invitation link is the default register URL with the sharer's id added as
        // shareUserId.
        String link = Constants.defaultRegisterUrl + "?shareUserId=10001";
        assertEquals(link, qrText(invitation));
        invitation.findViewById(R.id.tv_weixin_friend).performClick();
        // With no such app installed, this share option only toasts.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        invitation.findViewById(R.id.tv_xinlangweibo).performClick();
        Intent sina = shadowOf(invitation).getNextStartedActivity();
        assertEquals(ShareMainActivity.class.getName(), sina.getComponent().getClassName());
        // The webUrl extra carries the link, and the url extra is a path to an image file that
        // must exist on storage.
        assertEquals(link, sina.getStringExtra("webUrl"));
        assertTrue(new File(sina.getStringExtra("url")).isFile());
        invitation.findViewById(R.id.tv_QQ_weibo).performClick();
        // This button passes the link itself in the url extra.
        assertEquals(link, shadowOf(invitation).getNextStartedActivity().getStringExtra("url"));

        Activity guide = start(ShareGuideActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareGuideActivity.class));
        assertEquals("分享指南", text(guide, R.id.base_title));
        assertEquals("http://m.app.example/html/app/share_guide.html",
                shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /**
     * Clicks a settings row and builds the screen it starts.
     */
    private static Activity open(SettingActivity settings, int rowId) throws Exception {
        settings.findViewById(rowId).performClick();
        return follow(settings);
    }

    /** Taps the version row and runs the update service it starts; the dialog it shows, or null. */
    private static Dialog checkVersion(SettingActivity settings) throws Exception {
        // The dialog showing before the tap is remembered, so only a dialog that appears
        // afterwards counts.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        settings.findViewById(R.id.layout_version).performClick();
        // The version row only starts a service; the check runs when that service is created and
        // started here.
        runStartedServices();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before || ShadowToast.getLatestToast() != null, 5000);
        // Returns null when no new dialog appeared, which is the case when a toast answered
        // instead.
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    /**
     * Covers the settings rows, sending feedback, the manual version check with and without an
     * update, and logout.
     */
    @Test
    public void settingsRowsVersionCheckFeedbackAndLogout() throws Exception {
        loggedIn();
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // The version row shows the app's version, 1.0.
        assertEquals("1.0", text(settings, R.id.tv_content));
        assertEquals("关于我们", text(open(settings, R.id.ll_about_us), R.id.base_title));
        assertEquals("绑定设置", text(open(settings, R.id.ll_binding_set), R.id.base_title));
        settings.findViewById(R.id.ll_my_blocklink).performClick();
        // The block list is only checked by its started intent and is not built.
        assertEquals(BlockLinkListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // Feedback: empty text is refused, a message is sent and kept by the server.
        Activity feedback = open(settings, R.id.ll_feed_back);
        assertEquals("意见反馈", text(feedback, R.id.base_title));
        feedback.findViewById(R.id.base_right_txt).performClick();
        assertEquals("请留下您的宝贵意见！", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.feedback_content, "希望增加更多教育类项目");
        feedback.findViewById(R.id.base_right_txt).performClick();
        assertTrue(toasted("谢谢您提出的宝贵意见!"));
        assertTrue(feedback.isFinishing());
        // Reads the first stored feedback, so the store must start with no feedbacks.
        JsonObject sent = ((JsonObject) serverField("store")).getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("10001", sent.get("userId").getAsString());
        assertEquals("希望增加更多教育类项目", sent.get("message").getAsString());

        // The manual version check: the server's 1.1 gives the update dialog; once 1.0 is the last, a toast.
        Dialog update = checkVersion(settings);
        assertEquals("立即升级", ((TextView) update.findViewById(R.id.btn_right)).getText().toString());
        update.dismiss();
        ((JsonObject) serverField("store")).getAsJsonObject("version").addProperty("lastVersion", "1.0");
        assertEquals(null, checkVersion(settings));
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());

        // Logout, confirmed: what login stored is cleared, the IM is logged out, and the me tab offers login.
        settings.findViewById(R.id.setting_out_login).performClick();
        // Confirms the logout in the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(app().getPrefsStore().isLogin());
        assertEquals("", app().getPrefsStore().getUserToken());
        assertEquals("", app().getPrefsStore().getName());
        // A null current user id shows that the IM client was logged out too.
        assertEquals(null, RongIM.getInstance().getRongIMClient().getCurrentUserId());
        // Logging out starts the main screen, whose me tab must offer login again.
        Activity main = follow(settings);
        assertTrue(main instanceof MainActivity);
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_me);
        assertTrue(idleUntil(() -> main.findViewById(R.id.ll_me) != null && main.findViewById(R.id.ll_me).isShown(), 5000));
        assertEquals("点击登录", text(main, R.id.tv_name));
    }

    /** Taps next, types the new password twice on the screen that opens and hands its answer back. */
    private static ResetPasswordActivity newPassword(FindBackPwdActivity find, String password) throws Exception {
        find.findViewById(R.id.text_next).performClick();
        // Peeked for the receiveResult call below, since follow consumes it.
        Intent started = shadowOf(find).peekNextStartedActivityForResult().intent;
        ResetPasswordActivity reset = (ResetPasswordActivity) follow(find);
        // The reset screen gets the phone number from the find screen through the mobile extra.
        assertEquals("13800000002", reset.getIntent().getStringExtra("mobile"));
        type(reset, R.id.edit_code, password);
        type(reset, R.id.edit_confirm_code, password);
        reset.findViewById(R.id.text_submit).performClick();
        // The code check happens on the find screen once this result arrives.
        shadowOf(find).receiveResult(started, shadowOf(reset).getResultCode(), shadowOf(reset).getResultIntent());
        return reset;
    }
}
