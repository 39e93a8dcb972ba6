/*
 * Drives the share composers under Robolectric. The invitation screen's Sina and Tencent entries
 * each open a ShareMainActivity, and a ShareWeiboActivity is started directly with a project's
 * extras. The Weibo SDK and Tencent classes keep static lists of sent requests, tokens and login
 * scopes, and the tests read these to see what went out. forgetShares empties the lists and resets
 * the logging flag after each test. A Sina post goes out only when a token is saved in the app's
 * prefs store; without one the sent list stays empty.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.ShareMainActivity;
import com.bravavex.shengyijie.activity.view.activity.ShareWeiboActivity;
import com.bravavex.shengyijie.activity.view.activity.user.InvitationActivity;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.Tencent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Weibo shares: the invitation's Sina and Tencent composers, and the share dialog's Sina composer. */
public class WeiboShareTest extends AppTestBase {
    /**
     * The test builds the prepared text from this invitation text, a newline and the register URL
     * with shareUserId=10001.
     */
    private static final String INVITE = "加入生意街，做成功生意人，生意街，亿万生意人的大后台，扫描二维码即可下载生意街App。";

    @After
    public void forgetShares() {
        // These lists and the flag are static, so clearing them after each test keeps one test's
        // sends and logins out of the next.
        WeiboShareSDK.sent.clear();
        WeiboShareSDK.tokens.clear();
        Tencent.logins.clear();
        Constants.isLogEnabled = false;
    }

    /**
     * Types text into the composer's edit box and clicks the title bar's right image, which sends
     * in both composers.
     */
    private static void send(android.app.Activity composer, String text) {
        ((EditText) composer.findViewById(R.id.share_edit)).setText(text);
        composer.findViewById(R.id.base_right_img).performClick();
    }

    @Test
    public void invitationSharesToSinaWithTheStoredTokenAndAsksTencentToSignIn() throws Exception {
        // The device's storage is mounted: the invitation saves its QR code there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(loginAs("13800000001"));
        final InvitationActivity invitation = start(InvitationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class));
        // Waits up to 5000 ms for the QR image, because the Sina post later must carry it as a
        // bitmap.
        assertTrue(idleUntil(() -> ((ImageView) invitation.findViewById(R.id.iv_qrcode)).getDrawable() != null, 5000));
        String prepared = INVITE + "\n" + Constants.defaultRegisterUrl + "?shareUserId=10001";

        // Sina, with no token stored: the counter keeps to 70 characters; sending needs a sign-in nobody gives.
        invitation.findViewById(R.id.tv_xinlangweibo).performClick();
        ShareMainActivity sina = (ShareMainActivity) follow(invitation);
        assertEquals("分享到新浪微博", ((TextView) sina.findViewById(R.id.base_title)).getText().toString());
        assertEquals(prepared, ((TextView) sina.findViewById(R.id.first_txt)).getText().toString());
        char[] tooLong = new char[75];
        Arrays.fill(tooLong, '好');
        ((EditText) sina.findViewById(R.id.share_edit)).setText(new String(tooLong));
        TextView counter = (TextView) sina.findViewById(R.id.zi_number);
        // At 75 characters against a limit of 70, the counter shows the excess, 75 - 70 = 5, in
        // red. After "快来" is typed it shows the characters left, 70 - 2 = 68.
        assertEquals("5", counter.getText().toString());
        assertEquals(sina.getResources().getColor(R.color.red), counter.getCurrentTextColor());
        send(sina, "快来");
        assertEquals("68", counter.getText().toString());
        assertTrue(WeiboShareSDK.sent.isEmpty());

        // With the token an earlier sign-in stored: the text, typed part first, and the QR code go out.
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid("5001");
        token.setToken("sina-token");
        app().getPrefsStore().saveSinaToken(token);
        // Clicking the entry again opens a new composer, reached through follow, after the token
        // has been saved.
        invitation.findViewById(R.id.tv_xinlangweibo).performClick();
        send(follow(invitation), "快来");
        SendMultiMessageToWeiboRequest post = WeiboShareSDK.sent.get(0);
        // The typed words come directly before the prepared text, with no separator between them.
        assertEquals("快来" + prepared, post.multiMessage.textObject.text);
        assertNotNull(post.multiMessage.imageObject.bitmap);
        // The request carried the token string saved above, as recorded in the SDK's static tokens
        // list.
        assertEquals("sina-token", WeiboShareSDK.tokens.get(0));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // After a successful share the static logging flag is true; forgetShares sets it back to
        // false.
        assertTrue(Constants.isLogEnabled);

        // Tencent Weibo: sending asks for a sign-in to post pictures; nobody signs in, so nothing is posted.
        invitation.findViewById(R.id.tv_QQ_weibo).performClick();
        ShareMainActivity tencent = (ShareMainActivity) follow(invitation);
        assertEquals("分享到腾讯微博", ((TextView) tencent.findViewById(R.id.base_title)).getText().toString());
        // Taking the latest dialog before sending lets the later check show that the add_pic_t
        // login request opened no new dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        send(tencent, "快来");
        assertEquals(Arrays.asList("add_pic_t"), Tencent.logins);
        assertEquals(before, ShadowDialog.getLatestDialog());
        // The single post is still the earlier Sina one, so the Tencent composer sent nothing
        // through the Weibo SDK.
        assertEquals(1, WeiboShareSDK.sent.size());
    }

    @Test
    public void shareDialogSinaComposerSendsTheProjectWithTheStoredToken() throws Exception {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken("sina-token");
        app().getPrefsStore().saveSinaToken(token);
        // As the share dialog opens it for a project.
        ShareWeiboActivity composer = start(ShareWeiboActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareWeiboActivity.class)
                        .putExtra("title", "蜀香麻辣烫").putExtra("content", "c")
                        .putExtra("url", server.baseUrl() + "img/p101.png")
                        .putExtra("webUrl", server.baseUrl() + "share/project/101").putExtra("strType", 0));
        assertEquals("分享到新浪微博", ((TextView) composer.findViewById(R.id.base_title)).getText().toString());
        send(composer, "推荐");
        // Here the typed text is followed by a newline, a sentence built from the title extra,
        // another newline and the webUrl extra; the content extra "c" does not appear.
        assertEquals("推荐\n我在生意街发现了一个好项目，蜀香麻辣烫\n" + server.baseUrl() + "share/project/101",
                WeiboShareSDK.sent.get(0).multiMessage.textObject.text);
        assertNotNull(WeiboShareSDK.sent.get(0).multiMessage.imageObject.bitmap);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Constants.isLogEnabled);
    }
}
