/*
 * Walks one friend request across two logins on one device. User 10002 finds user 10003 by phone
 * on the add screen, sends a request with a message, and sees the row marked added. On her own
 * new-friends list she refuses and then clears an earlier request from 10003. After 10003 logs in
 * and agrees, she logs in again, finds an AgreedFriendRequestMessage from 10003 in her private
 * conversation, and sees him in her contacts after a pull-down. Each step waits with idleUntil for
 * server replies, and the order matters because each login reads state the previous one left on
 * the server.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.common.im.AgreedFriendRequestMessage;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.AddFridentActivity;
import com.bravavex.shengyijie.activity.view.activity.im.NewFriendListActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

import shengyijie.bravavex.com.letterlistview.SectionListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A friend request: found by phone, asked, agreed by the other user, who then is a friend and tells the asker. */
public class FriendRequestTest extends AppTestBase {

    /** Row texts of the new-friends list: name|message|state. */
    static String requests(ListView list) {
        // Each row is built fresh with getView(i, null, list), so it reflects the adapter's
        // current data and not a recycled view.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView result = (TextView) row.findViewById(R.id.item_result);
            sb.append(((TextView) row.findViewById(R.id.item_name)).getText()).append('|')
                    .append(((TextView) row.findViewById(R.id.item_tip)).getText()).append('|')
                    .append(result.getVisibility() == View.VISIBLE ? result.getText() : "待处理").append('\n');
        }
        return sb.toString();
    }

    /** Agrees (R.id.item_agree) or refuses (R.id.item_refuse) the request in the given row. */
    static TextView answer(ListView list, int row, int button) {
        // The row view is made just for this call, and its result TextView is returned so the
        // caller can poll that same view for the outcome.
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(button).performClick();
        return (TextView) view.findViewById(R.id.item_result);
    }

    @Test
    public void requestFoundByPhoneAgreedAndAskerTold() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        // MainActivity is started before logging in; the contacts list taken from it below is the
        // one later refreshed by the pull-down.
        final Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // 李娜 finds 王强 by his phone on the contacts tab's "add" and asks him.
        assertTrue(loginAs("13800000002"));
        final ListView contacts = ContactsTest.contacts(main);
        // On the contacts tab the title bar's iv_right opens the add screen, which follow picks up
        // as the next started activity.
        main.findViewById(R.id.iv_right).performClick();
        final AddFridentActivity add = (AddFridentActivity) follow(main);
        EditText search = (EditText) add.findViewById(R.id.search_edit);
        search.setText("13800000003");
        // Sending IME_ACTION_SEARCH runs the search as the keyboard's search key would, with no
        // extra button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = (ListView) add.findViewById(R.id.search_result_list);
        assertTrue(idleUntil(() -> found.getAdapter().getCount() == 1, 5000));
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("王强", ((TextView) row.findViewById(R.id.item_txt)).getText().toString());
        row.findViewById(R.id.item_btn_add).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_nick)).setText("我是李娜");
        ContactsTest.confirm();
        // The test polls the very row whose add button was tapped, until its added marker becomes
        // visible.
        assertTrue(idleUntil(() -> row.findViewById(R.id.item_has_add).getVisibility() == View.VISIBLE, 5000));
        // Drawn again, as when scrolled away and back, the row still shows him added.
        assertEquals(View.VISIBLE, found.getAdapter().getView(0, null, found).findViewById(R.id.item_has_add).getVisibility());

        // Her own new-friends list: 王强's earlier request is refused, then the list is cleared.
        NewFriendListActivity mine = start(NewFriendListActivity.class, new Intent(app(), NewFriendListActivity.class));
        ListView mineList = (ListView) mine.findViewById(R.id.common_list);
        // Exactly one pending row is expected: the earlier request from user 10003, with its
        // message.
        assertTrue(idleUntil(() -> requests(mineList).equals("王强|我是王强，想加您为好友|待处理\n"), 5000));
        TextView refused = answer(mineList, 0, R.id.item_refuse);
        assertTrue(idleUntil(() -> refused.getVisibility() == View.VISIBLE && "已拒绝".equals(refused.getText().toString()), 5000));
        // The title button clears the whole list once the dialog's confirm is tapped.
        mine.findViewById(R.id.base_right_txt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(idleUntil(() -> mineList.getVisibility() == View.GONE, 5000));
        assertEquals("暂无好友申请", ((TextView) mine.findViewById(R.id.empty_text)).getText().toString());
        // A newly started list screen must show the empty state as well, so the clearing outlasts
        // the screen that did it.
        NewFriendListActivity again = start(NewFriendListActivity.class, new Intent(app(), NewFriendListActivity.class));
        assertTrue(idleUntil(() -> again.findViewById(R.id.common_list).getVisibility() == View.GONE, 5000));

        // 王强 logs in: "新的朋友" shows her request; he agrees and she is among his contacts.
        assertTrue(loginAs("13800000003"));
        NewFriendListActivity his = start(NewFriendListActivity.class, new Intent(app(), NewFriendListActivity.class));
        ListView hisList = (ListView) his.findViewById(R.id.common_list);
        // User 10003's list shows the request just sent by 10002, still pending, with the message
        // typed into the dialog.
        assertTrue(idleUntil(() -> requests(hisList).equals("李娜|我是李娜|待处理\n"), 5000));
        TextView agreed = answer(hisList, 0, R.id.item_agree);
        assertTrue(idleUntil(() -> agreed.getVisibility() == View.VISIBLE && "已同意".equals(agreed.getText().toString()), 5000));

        // 李娜 logs in again: the agreement reached her as a message from 王强.
        assertTrue(loginAs("13800000002"));
        // Asserts the IM connection is made as user 10002 before reading the messages stored for
        // that user.
        assertTrue(MessagesTabTest.connectedAs("10002"));
        // Reads up to 10 of the latest messages in the private conversation with 10003; exactly
        // one is expected.
        List<Message> told = RongIM.getInstance().getRongIMClient().getLatestMessages(Conversation.ConversationType.PRIVATE, "10003", 10);
        assertEquals(1, told.size());
        assertTrue(told.get(0).getContent() instanceof AgreedFriendRequestMessage);
        // The IM kit's summary for the message must name the sender and state the agreement.
        assertEquals("王强已同意您的好友请求", RongContext.getInstance().getContentSummary(told.get(0).getContent()));
        ContactsTest.pullDown(((SectionListView) main.findViewById(R.id.list_city)).getPullListView());
        // The contacts list refreshed by the pull-down must now end with the group entry and the
        // two friends, in this order.
        assertTrue(idleUntil(() -> ContactsTest.names(contacts).endsWith("我的讨论组,王强,张伟"), 5000));
    }
}
