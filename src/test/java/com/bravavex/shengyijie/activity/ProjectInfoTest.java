/*
 * Covers ProjectInfoActivity, the project detail screen, in its native, web and picture-pager
 * forms, each reached by opening a different project id. Shared helpers open the screen for an id,
 * read a TextView, press the positive button of the latest AlertDialog, and put the device on
 * mobile data so that media asks before playing. The tests check the audio, video, plan and call
 * buttons and the footprint and left-word stores the app keeps. They also check a collect flow
 * that needs a login and changes the server's follower count.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.BillWebView;
import com.bravavex.shengyijie.activity.view.activity.MyMediaPlayer;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCollectActivity;
import com.bravavex.shengyijie.activity.view.widget.VerticalViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The project detail screen in its three forms, its buttons, and the visit kept in the footprints. */
public class ProjectInfoTest extends AppTestBase {

    /**
     * Every screen here is started the same way, with the id as the "projectid" string extra.
     */
    static ProjectInfoActivity open(String projectId) {
        return start(ProjectInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectInfoActivity.class).putExtra("projectid", projectId));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fails if no dialog was shown; idling the main looper afterwards lets whatever the button
     * posted run before the next assertion.
     */
    private static void confirmLatestDialog() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The device is on a mobile (not Wi-Fi) connection, named as Android names it. */
    static void onMobileData() {
        // The type name is written by reflection, so that code reading getTypeName() sees "MOBILE"
        // as Android reports it.
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, android.net.NetworkInfo.State.CONNECTED);
        org.robolectric.util.ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // This connection stays the active network for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(mobile);
    }

    @Test
    public void nativePageShowsTheProjectPlaysAudioAndVideoOpensThePlanCallsAndIsKeptInFootprints() throws Exception {
        String audio = server.baseUrl() + "media/101.mp3";
        // With media info registered for the audio URL, ShadowMediaPlayer can prepare it as a
        // 60000 ms track with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        onMobileData();
        final ProjectInfoActivity info = open("101");
        // The title appears only after the server answers, so the test waits up to 10000 ms.
        assertTrue(idleUntil(() -> "蜀香麻辣烫".equals(text(info, R.id.project_title)), 10000));
        assertEquals("10-20万", text(info, R.id.tv_touzi));
        // Related projects: a title row and three projects.
        assertTrue(idleUntil(() -> ((ListView) info.findViewById(R.id.listview_make_money)).getAdapter() != null
                && ((ListView) info.findViewById(R.id.listview_make_money)).getAdapter().getCount() == 4, 5000));
        // Kept in the footprints.
        assertEquals("101", app().settingsModel.loadProjects().get(0).pro_id);

        // Audio (off Wi-Fi the person confirms first).
        info.findViewById(R.id.rl_audio).performClick();
        // On mobile data the audio button asks first; confirming starts playback, which shows as
        // audio_show becoming selected.
        confirmLatestDialog();
        assertTrue(idleUntil(() -> info.findViewById(R.id.audio_show).isSelected(), 5000));

        // Video.
        info.findViewById(R.id.vedio_show).performClick();
        // Video asks first as well, and once it starts, audio_show is no longer selected.
        confirmLatestDialog();
        Intent video = shadowOf(info).getNextStartedActivity();
        assertEquals(MyMediaPlayer.class.getName(), video.getComponent().getClassName());
        // The video URL is built from the server base and the project id, in the same media path
        // as the audio.
        assertEquals(server.baseUrl() + "media/101.mp4", video.getStringExtra("video_url"));
        assertFalse(info.findViewById(R.id.audio_show).isSelected());

        // The plan.
        info.findViewById(R.id.project_image).performClick();
        BillWebView plan = (BillWebView) follow(info);
        // HomeTabTest.webViewIn finds the WebView inside the plan screen's views, and its last
        // loaded URL must be the project's plan page.
        assertEquals(server.baseUrl() + "plan/101.html", shadowOf(HomeTabTest.webViewIn(plan.getWindow().getDecorView())).getLastLoadedUrl());

        // Call: both numbers of the project.
        info.findViewById(R.id.tel_phone).performClick();
        confirmLatestDialog();
        Intent call = shadowOf(info).getNextStartedActivity();
        // Both numbers go into one tel: URI joined by a comma, which dialers treat as a pause
        // before dialing 801.
        assertEquals("tel:4006001010,801", call.getDataString());
    }

    @Test
    public void webAndPicturePages() {
        // Project 102 is served as a web page, so the screen loads its URL into wv_3g instead of
        // filling native views.
        final ProjectInfoActivity web = open("102");
        final WebView page = (WebView) web.findViewById(R.id.wv_3g);
        assertTrue(idleUntil(() -> (server.baseUrl() + "page/102.html").equals(shadowOf(page).getLastLoadedUrl()), 10000));

        final ProjectInfoActivity pictures = open("106");
        // Project 106 takes the picture-pager form and shows its pictures in vvp_html5.
        final VerticalViewPager pager = (VerticalViewPager) pictures.findViewById(R.id.vvp_html5);
        // The first page and its neighbour, the second picture.
        assertTrue(idleUntil(() -> pager.getChildCount() == 2, 10000));

        // A project with the plain native page.
        final ProjectInfoActivity plain = open("103");
        // Project 103 takes the native form, and about_content is filled from the server's project
        // text.
        assertTrue(idleUntil(() -> "女装品牌直供，款式每周更新。".equals(text(plain, R.id.about_content)), 10000));
    }

    private static int collectIcon(Activity info) {
        // Reads the resource id the collect icon's drawable was created from, so the test can tell
        // the collected mipmap apart.
        return shadowOf(((android.widget.ImageView) info.findViewById(R.id.img_collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void collectNeedsALoginThenCollectsAndUncollectsOnTheServer() throws Exception {
        // Logged out: the login screen opens in place of the project; logging in returns.
        final ProjectInfoActivity guest = open("101");
        assertTrue(idleUntil(() -> "88".equals(text(guest, R.id.tv_guanzhu)), 10000));
        guest.findViewById(R.id.img_collection).performClick();
        // A guest's tap finishes the detail screen and starts the login screen in its place.
        assertTrue(guest.isFinishing());
        final Activity login = follow(guest);
        assertEquals(com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity.class, login.getClass());
        ((android.widget.EditText) login.findViewById(R.id.edit_account)).setText("13800000001");
        ((android.widget.EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes once the server accepts the account and password.
        assertTrue(idleUntil(login::isFinishing, 5000));

        // Logged in: collect, and the project counts one more follower.
        final ProjectInfoActivity info = open("101");
        // A new detail screen is opened after the login; 88 is the follower count before
        // collecting.
        assertTrue(idleUntil(() -> "88".equals(text(info, R.id.tv_guanzhu)), 10000));
        info.findViewById(R.id.img_collection).performClick();
        assertTrue(idleUntil(() -> "收藏成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        // The icon switches as soon as the success toast shows, before any reload.
        assertEquals(R.mipmap.collection_y, collectIcon(info));
        final ProjectInfoActivity again = open("101");
        // A fresh screen shows 89, so the count comes back from the server and is not only held by
        // the earlier screen.
        assertTrue(idleUntil(() -> "89".equals(text(again, R.id.tv_guanzhu)), 10000));
        assertEquals(R.mipmap.collection_y, collectIcon(again));
        // 我的收藏 lists it after the two collected before.
        final Activity mine = start(MyCollectActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
        final ListView list = (ListView) mine.findViewById(R.id.listview_mine_list);
        // The count must be exactly 3, so a second copy of project 101 would fail it.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3, 5000));

        // Uncollect.
        again.findViewById(R.id.img_collection).performClick();
        // Uncollecting from the second screen; a fresh screen must then show 88 again.
        assertTrue(idleUntil(() -> "取消收藏成功！".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        final ProjectInfoActivity third = open("101");
        assertTrue(idleUntil(() -> "88".equals(text(third, R.id.tv_guanzhu)), 10000));
    }

    @Test
    public void leaveWordIsCheckedSentEncodedAndMarksTheProject() throws Exception {
        // leaveWordUrl is a static field, pointed here at the test server for the rest of the
        // process.
        com.bravavex.shengyijie.activity.common.Constants.leaveWordUrl = server.baseUrl() + "investor/uniboard/875APP/add";
        // From the start (which prepares the regions the area picker reads): the first top project.
        app().getPrefsStore().setFirstLaunch(false);
        final Activity home = start(com.bravavex.shengyijie.activity.view.activity.MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.bravavex.shengyijie.activity.view.activity.MainActivity.class));
        final ListView top = (ListView) home.findViewById(R.id.project_list);
        assertTrue(idleUntil(() -> top.getAdapter() != null && top.getAdapter().getCount() > 0, 10000));
        // Tapping the first top project opens its detail, 蜀香麻辣烫.
        top.performItemClick(null, 0, 0);
        final ProjectInfoActivity info = (ProjectInfoActivity) follow(home);
        assertTrue(idleUntil(() -> "蜀香麻辣烫".equals(text(info, R.id.project_title)), 10000));
        info.findViewById(R.id.leave_word_icon).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(info).peekNextStartedActivityForResult();
        // The form is asked for with request code 10003, and the request is peeked so its intent
        // can carry the form's result back below.
        assertEquals(10003, asked.requestCode);
        final Activity form = follow(info);

        // Name and phone are required.
        form.findViewById(R.id.btn_save).performClick();
        // Validation checks the name first and then the phone, with one toast per press.
        assertEquals("姓名不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) form.findViewById(R.id.name)).setText("赵敏");
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("手机号不能为空", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) form.findViewById(R.id.phone)).setText("13912345678");
        form.findViewById(R.id.ll_address).performClick();
        // The area dialog's right button confirms the current pick, which must leave the area text
        // non-empty.
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertFalse(text(form, R.id.area).isEmpty());
        ((android.widget.EditText) form.findViewById(R.id.leave_word)).setText("想了解加盟条件");
        form.findViewById(R.id.btn_save).performClick();
        // Success is shown in an AlertDialog, not a toast, and its message is read through the
        // shadow once sending finishes.
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "留言成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 10000));
        confirmLatestDialog();
        assertTrue(form.isFinishing());
        // After the dialog is confirmed, the form finishes with result code 10004.
        assertEquals(10004, shadowOf(form).getResultCode());

        // Back on the detail, the project is kept among the left-word projects.
        shadowOf(info).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Once that result is delivered, the detail screen has stored the project with the message
        // text in the app's left-word list.
        assertEquals("想了解加盟条件", app().dataModel.getLeaveProjects().get(0).leave_content);
    }
}
