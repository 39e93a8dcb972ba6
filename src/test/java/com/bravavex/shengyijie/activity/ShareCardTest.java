/*
 * Drives the contact-share screen three times as user 10001: once through its own search box, once
 * through the contact chooser, and once through the group chooser. It then logs in as two of the
 * recipients and counts what reached their private and group conversations through the RongIM
 * client. Each pass expects the result code 10026 from whichever screen ends the share. The friend
 * list and the group list load asynchronously, so the test waits on each of them before tapping.
 * Message counts are read only after switching accounts, so each count is that recipient's view.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.ChooseContactActivity;
import com.bravavex.shengyijie.activity.view.activity.im.ChooseGroupActivity;
import com.bravavex.shengyijie.activity.view.activity.im.ShareConstactActivity;

import data.FridentData;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import shengyijie.bravavex.com.letterlistview.SectionListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Sharing a card with friends (searched, or several chosen) and a group; the friends and the group's members get it when they log in. */
public class ShareCardTest extends AppTestBase {

    /** The share dialog's first entry starts the screen so (ShareItemClickListener). */
    static ShareConstactActivity share() {
        // Every pass builds the same intent, so every share carries the same title, content, image
        // url and webUrl extras. The later checks on the received text and on the webUrl in the
        // extra depend on these values.
        return start(ShareConstactActivity.class, new Intent(app(), ShareConstactActivity.class)
                .putExtra("title", "蜜雪冰城加盟").putExtra("content", "冰淇淋与茶饮")
                .putExtra("url", "http://m.app.example/p/1.png").putExtra("webUrl", "http://m.app.example/p/1"));
    }

    /**
     * Returns at most 10 of the latest private messages from the given sender id, as seen by
     * whoever is logged in when it is called. The expected counts of 1 and 2 stay under that
     * limit.
     */
    static List<Message> received(String from) {
        return RongIM.getInstance().getRongIMClient().getLatestMessages(Conversation.ConversationType.PRIVATE, from, 10);
    }

    @Test
    public void cardSentToSearchedChosenFriendsAndGroup() throws Exception {
        // Clearing the first-launch flag lets MainActivity start without the guide, which
        // StartPathTest shows appears on a first start.
        app().getPrefsStore().setFirstLaunch(false);
        start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(loginAs("13800000001"));
        // Sharing needs the session's friend list. The wait gives up after 5000 ms and returns
        // false if the two friends never arrive, which fails the assert.
        assertTrue(idleUntil(() -> app().getSessionData().getFriendList().size() == 2, 5000));

        // Search "李", tap 李娜, confirm.
        ShareConstactActivity one = share();
        ((EditText) one.findViewById(R.id.search_edit)).setText("李");
        // Typing the single character narrows the friend list to one match. Tapping position 0
        // picks it and raises a confirmation that ContactsTest.confirm accepts.
        ListView found = (ListView) one.findViewById(R.id.frident_list);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        ContactsTest.confirm();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(one.isFinishing());
        // 10026 is the result code that every finished share returns in this test, and it is
        // checked on each screen that ends a pass.
        assertEquals(10026, shadowOf(one).getResultCode());

        // 选择联系人: 王强 ticked among the search results, 李娜 in the list, 确定(2), confirm; both screens close.
        ShareConstactActivity two = share();
        two.findViewById(R.id.choose_fridend_layout).performClick();
        // The chooser is started for a result, so the test starts it itself from the recorded
        // intent and later hands its result back with receiveResult.
        ShadowActivity.IntentForResult chooseRequest = shadowOf(two).getNextStartedActivityForResult();
        ChooseContactActivity choose = start(ChooseContactActivity.class, chooseRequest.intent);
        ((EditText) choose.findViewById(R.id.search_edit)).setText("王");
        ListView results = (ListView) choose.findViewById(R.id.search_result_list);
        // Asking the adapter for the row view exposes that row's checkbox, which must be visible
        // for a search result to be tickable.
        CheckBox box = (CheckBox) results.getAdapter().getView(0, null, results).findViewById(R.id.item_share_contact_checkbox);
        assertEquals(android.view.View.VISIBLE, box.getVisibility());
        box.setChecked(true);
        ((EditText) choose.findViewById(R.id.search_edit)).setText("");
        // After the search is cleared, the sectioned full list is back, and the friend ticked in
        // the search is expected to keep its isChoose flag.
        ListView sections = ((SectionListView) choose.findViewById(R.id.choose_contact_list)).getListView();
        for (int i = 0; i < sections.getAdapter().getCount(); i++) {
            // Only FridentData items are ticked; items of other types are skipped. Rows already
            // chosen are left alone so the pick made in the search is not unticked.
            if (sections.getAdapter().getItem(i) instanceof FridentData && !((FridentData) sections.getAdapter().getItem(i)).isChoose) {
                ((CheckBox) sections.getAdapter().getView(i, null, sections).findViewById(R.id.item_share_contact_checkbox)).setChecked(true);
            }
        }
        // One pick from the search plus one from the list makes the confirm label count 2.
        assertEquals("确定(2)", ContactsTest.text(choose, R.id.base_right_txt));
        choose.findViewById(R.id.base_right_txt).performClick();
        ContactsTest.confirm();
        assertEquals(10026, shadowOf(choose).getResultCode());
        // Handing 10026 back to the share screen is what makes it finish, so both screens close.
        shadowOf(two).receiveResult(chooseRequest.intent, 10026, null);
        assertTrue(two.isFinishing());

        // 选择群组: the group 餐饮加盟交流群.
        ShareConstactActivity three = share();
        three.findViewById(R.id.choose_group_layout).performClick();
        ChooseGroupActivity groups = start(ChooseGroupActivity.class, shadowOf(three).getNextStartedActivityForResult().intent);
        ListView groupList = (ListView) groups.findViewById(R.id.common_list);
        // The group list fills asynchronously. Two groups are expected, and the one at position 0
        // is the target.
        assertTrue(idleUntil(() -> groupList.getAdapter().getCount() == 2, 5000));
        groupList.performItemClick(null, 0, 0);
        ContactsTest.confirm();
        assertEquals(10026, shadowOf(groups).getResultCode());
        // Group 2001 is read here from the sender's side, so its latest message's text equals the
        // shared title.
        List<Message> inGroup = RongIM.getInstance().getRongIMClient().getLatestMessages(Conversation.ConversationType.GROUP, "2001", 10);
        assertEquals("蜜雪冰城加盟", ((TextMessage) inGroup.get(0).getContent()).getContent());

        // 李娜 got the card twice, and once more in the group; 王强 once, with the link in the message's extra.
        assertTrue(loginAs("13800000002"));
        assertTrue(MessagesTabTest.connectedAs("10002"));
        // Two private cards from 10001: one from the search pass and one from the chooser pass.
        assertEquals(2, received("10001").size());
        inGroup = RongIM.getInstance().getRongIMClient().getLatestMessages(Conversation.ConversationType.GROUP, "2001", 10);
        assertEquals("10001", inGroup.get(0).getSenderUserId());
        // Three unread in all: the two private cards plus the one group message.
        assertEquals(3, RongIM.getInstance().getRongIMClient().getTotalUnreadCount());
        TextMessage card = (TextMessage) received("10001").get(0).getContent();
        assertEquals("蜜雪冰城加盟", card.getContent());
        // The extra is JSON with slashes escaped as \/, so the match is made on the escaped form
        // of the webUrl.
        assertTrue(card.getExtra().contains("\"webUrl\":\"http:\\/\\/m.app.example\\/p\\/1\""));
        assertTrue(loginAs("13800000003"));
        assertTrue(MessagesTabTest.connectedAs("10003"));
        // This recipient got only the card from the chooser pass and is expected to see nothing in
        // group 2001.
        assertEquals(1, received("10001").size());
        assertEquals(0, RongIM.getInstance().getRongIMClient().getLatestMessages(Conversation.ConversationType.GROUP, "2001", 10).size());
    }
}
