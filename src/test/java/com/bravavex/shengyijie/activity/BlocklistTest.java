/*
 * Blocks two friends of the user 13800000001 from their cards, has one of them send a message,
 * then opens the blacklist from settings. Taking 李娜 off the list lets her next message through and
 * returns her to the friends, while 王强 is deleted and the list ends empty. The static helpers read
 * and tick rows by building each row view afresh from the adapter.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.BlockLinkListActivity;
import com.bravavex.shengyijie.activity.view.activity.im.PersonInfosActivity;
import com.bravavex.shengyijie.activity.view.activity.user.SettingActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import shengyijie.bravavex.com.letterlistview.SectionListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The blacklist: blocked users listed, their messages dropped, one taken back among the friends, one deleted. */
public class BlocklistTest extends AppTestBase {

    /**
     * Joins the names of all rows with commas, so rows 李娜 and 王强 give "李娜,王强"; an absent or empty
     * adapter gives "", so polling on it never throws.
     */
    static String blocked(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            sb.append(sb.length() > 0 ? "," : "").append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_blocklink_txt)).getText());
        }
        return sb.toString();
    }

    /**
     * The checkbox belongs to a new row view from getView with no convertView, not to a view shown
     * in the list.
     */
    static void tick(ListView list, int row) {
        ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.item_blocklink_checkbox)).setChecked(true);
    }

    /** 李娜 writes to 张伟 on this device, then 张伟 logs in again. */
    static void linaWrites(String text) {
        // The message is inserted while connected as 10002, with 10001 as the conversation target,
        // and the session is switched back afterwards so the rest of the test runs as 张伟.
        assertTrue(loginAs("13800000002"));
        assertTrue(MessagesTabTest.connectedAs("10002"));
        RongIM.getInstance().getRongIMClient().insertMessage(Conversation.ConversationType.PRIVATE, "10001", "10002", TextMessage.obtain(text));
        assertTrue(loginAs("13800000001"));
        assertTrue(MessagesTabTest.connectedAs("10001"));
    }

    @Test
    public void blockedUsersRemovedOrDeleted() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        final Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(loginAs("13800000001"));
        // 张伟 blocks both friends from their cards.
        for (String id : new String[]{"10002", "10003"}) {
            final Activity card = start(PersonInfosActivity.class, new Intent(app(), PersonInfosActivity.class).putExtra("userId", id));
            assertTrue(idleUntil(() -> ((TextView) card.findViewById(R.id.tv_name)).length() > 0, 5000));
            ContactsTest.manage(card, R.id.dialog_add_blacklist);
            assertTrue(idleUntil(card::isFinishing, 5000));
        }
        // Sent while 李娜 is blocked; the single received message checked after her removal shows
        // this one never arrived.
        linaWrites("还在吗");

        // 设置 → 我的黑名单
        SettingActivity settings = start(SettingActivity.class, new Intent(app(), SettingActivity.class));
        settings.findViewById(R.id.ll_my_blocklink).performClick();
        final BlockLinkListActivity blocklist = (BlockLinkListActivity) follow(settings);
        final ListView list = (ListView) blocklist.findViewById(R.id.blocklist_list);
        assertTrue(idleUntil(() -> "李娜,王强".equals(blocked(list)), 5000));

        // 管理: 李娜 is taken off the blacklist (移除), 王强 deleted (删除).
        blocklist.findViewById(R.id.base_right_txt).performClick();
        assertEquals(View.VISIBLE, blocklist.findViewById(R.id.blocklist_btn_layout).getVisibility());
        // Row 0 is 李娜, by the order asserted above.
        tick(list, 0);
        blocklist.findViewById(R.id.blocklist_remove).performClick();
        assertTrue(idleUntil(() -> "王强".equals(blocked(list)), 5000));
        linaWrites("谢谢");
        assertEquals("谢谢", ((TextMessage) ShareCardTest.received("10002").get(0).getContent()).getContent());
        assertEquals(1, ShareCardTest.received("10002").size());
        // After the removal 王强 is the only row, so row 0 is now him.
        tick(list, 0);
        blocklist.findViewById(R.id.blocklist_del).performClick();
        // Once the last entry is deleted the list is hidden and the empty text stands in its
        // place.
        assertTrue(idleUntil(() -> list.getVisibility() == View.GONE, 5000));
        assertEquals("黑名单为空！", ((TextView) blocklist.findViewById(R.id.empty_text)).getText().toString());

        // Only 李娜 is among the friends again.
        ListView contacts = ContactsTest.contacts(main);
        // The three fixed entries lead; 李娜 follows because removal restored the friendship, while
        // deletion did not.
        assertTrue(idleUntil(() -> "新的朋友,我的群组,我的讨论组,李娜".equals(ContactsTest.names(contacts)), 5000));
    }
}
