/*
 * Opens project 102 as user 10001 and works through the share dialog's five grid entries. Position
 * 1 copies the share link to the clipboard, 0 opens the contact-share screen for a result, 2
 * starts the Weibo composer, and 3 and 4 send through WeChat. The WeChat steps run first with
 * WeChat reported missing and then with it installed. The test flips and reads WXAPIFactory's
 * static installed flag and sent list, and the after-method resets them together with the log flag
 * and the stored rows this test leaves. The last step pauses and resumes the project screen around
 * WXEntryActivity's answer, to check that the share record appears only on resume.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.ShareWeiboActivity;
import com.bravavex.shengyijie.activity.view.activity.im.ShareConstactActivity;
import com.bravavex.shengyijie.activity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The share button of a project opens the share dialog; each of its five entries does its part. */
public class ShareDialogTest extends AppTestBase {

    @After
    public void uninstallWeChat() {
        // These fields are static, so without this reset the next test would find WeChat installed
        // and old requests still in the sent list.
        WXAPIFactory.installed = false;
        WXAPIFactory.sent.clear();
        // Puts isLogEnabled back to false. The test also asserts at its end that sharing never
        // switched it on.
        Constants.isLogEnabled = false;
        // The footprint and share stores are process-wide singletons: leave them as found.
        app().settingsModel.deleteProject("102");
        // Removes the footprint of project 102 and the share rows of user 10001 that the WeChat
        // step writes.
        app().dataModel.getWritableDatabase().delete("share_project_tab", "user_id=?", new String[] {"10001"});
    }

    /** Taps the project's share button and then the dialog's entry at the given position. */
    private static void share(ProjectInfoActivity screen, int entry) {
        // The share button is the screen's right header image, and the dialog it opens is found as
        // the latest dialog shown.
        screen.findViewById(R.id.base_right_img).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = (GridView) dialog.findViewById(R.id.content_grid);
        // The dialog must show five entries and a cancel button, and tapping an entry must also
        // dismiss it.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("取消", ((android.widget.Button) dialog.findViewById(R.id.cancel_btn)).getText().toString());
        grid.performItemClick(null, entry, 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachEntryOfTheShareDialogDoesItsPart() throws Exception {
        start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(loginAs("13800000001"));
        // The screen is built with a controller rather than start() so the test can pause and
        // resume it around the WeChat answer.
        ActivityController<ProjectInfoActivity> controller = Robolectric.buildActivity(ProjectInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectInfoActivity.class).putExtra("projectid", "102"));
        final ProjectInfoActivity screen = controller.setup().get();
        final ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // This is the share link the server is expected to give for project 102 and user 10001.
        // The copy, the contact share and the Weibo and WeChat entries must all carry exactly this
        // link.
        String link = server.baseUrl() + "share/project/102?from=app&shareUserId=10001";
        // The project and its share link load; copying the link shows it is there.
        assertTrue(idleUntil(() -> {
            // The copy is not tried until the web view is visible. Once it is, each retry opens
            // the dialog and copies again until the clipboard holds the link.
            if (screen.findViewById(R.id.wv_3g).getVisibility() != View.VISIBLE) return false;
            share(screen, 1);
            return clipboard.hasPrimaryClip() && link.equals(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }, 5000));
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());

        // My contacts: the contact screen, which comes back with 10026 once the card is sent.
        share(screen, 0);
        // The project screen starts the contact screen with request code 10025, and the contact
        // screen starts its chooser with the same code.
        ShadowActivity.IntentForResult contact = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ShareConstactActivity.class.getName(), contact.intent.getComponent().getClassName());
        assertEquals(10025, contact.requestCode);
        assertEquals("启智少儿英语", contact.intent.getStringExtra("title"));
        assertEquals(link, contact.intent.getStringExtra("webUrl"));
        ShareConstactActivity contacts = start(ShareConstactActivity.class, contact.intent);
        contacts.findViewById(R.id.choose_fridend_layout).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(contacts).getNextStartedActivityForResult();
        assertEquals(10025, choose.requestCode);
        // The chooser's 10026 passes through as the contact screen's own result and finishes it.
        shadowOf(contacts).receiveResult(choose.intent, 10026, null);
        assertTrue(contacts.isFinishing());
        assertEquals(10026, shadowOf(contacts).getResultCode());

        // Sina Weibo: the Weibo composer with the project's texts.
        share(screen, 2);
        // Weibo is started with a plain start, not for a result. It receives both the link and the
        // project's image url from the server.
        Intent weibo = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareWeiboActivity.class.getName(), weibo.getComponent().getClassName());
        assertEquals(link, weibo.getStringExtra("webUrl"));
        assertEquals(server.baseUrl() + "img/p102.png", weibo.getStringExtra("url"));

        // WeChat friend without WeChat: only a toast.
        share(screen, 3);
        // The toast is waited for rather than read at once, and the sent list must stay empty.
        assertTrue(idleUntil(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(WXAPIFactory.sent.isEmpty());

        // With WeChat: moments get the page with its thumbnail, WeChat answers OK through WXEntryActivity,
        // and back on the project the share is recorded for the user.
        WXAPIFactory.installed = true;
        share(screen, 4);
        assertTrue(idleUntil(() -> !WXAPIFactory.sent.isEmpty(), 5000));
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
        // Entry 4 targets the timeline scene rather than a chat.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("启智少儿英语", req.message.title);
        assertEquals("我在生意街发现了一个好项目", req.message.description);
        // A non-empty thumbData shows that the project's image was fetched and encoded before the
        // request was sent.
        assertTrue(req.message.thumbData.length > 0);
        // Pausing the screen comes before WeChat's answer. The share record is checked to be
        // absent until controller.resume() runs.
        controller.pause();
        // follow returns the screen that was started next, here WXEntryActivity handling WeChat's
        // reply, which finishes after showing the success toast.
        WXEntryActivity answer = (WXEntryActivity) follow(screen);
        assertTrue(answer.isFinishing());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app().dataModel.getShareProjects("10001").isEmpty());
        controller.resume();
        assertEquals("102", app().dataModel.getShareProjects("10001").get(0).getPro_id());
        assertFalse(Constants.isLogEnabled);
    }
}
