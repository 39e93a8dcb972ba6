package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.SubConversationListActivity;
import com.bravavex.shengyijie.activity.view.activity.im.SystemNotificationActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The system conversation: its sub-list opened by URI, its row opening its messages, listed and cleared. */
public class SystemMessagesTest extends AppTestBase {

    @Test
    public void systemMessagesListedAndCleared() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(loginAs("13800000003"));
        assertTrue(MessagesTabTest.connectedAs("10003"));

        // rong://…/subconversationlist?type=system opens the sub-list of system conversations.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.bravavex.shengyijie.activity/subconversationlist?type=system"));
        // The URI is resolved through the manifest's intent filters, so this checks that the URI
        // is declared, not only that the activity exists.
        ResolveInfo resolved = app().getPackageManager().resolveActivity(view, 0);
        assertEquals(SubConversationListActivity.class.getName(), resolved.activityInfo.name);
        // The resolved name is set as the component, so start() launches the activity the system
        // picked for the URI.
        SubConversationListActivity sub = start(SubConversationListActivity.class,
                view.setComponent(new ComponentName(app(), resolved.activityInfo.name)));
        assertEquals("系统消息", ((TextView) sub.findViewById(R.id.base_title)).getText().toString());
        ListView conversations = MessagesTabTest.findList(sub.findViewById(R.id.sub_conversation_list));
        assertEquals(1, conversations.getAdapter().getCount());
        // The row text checked here is for the conversation whose two messages appear on the next
        // screen.
        assertEquals("1 (2)|平台公告\n", MessagesTabTest.rows(conversations));

        // The system conversation's messages: a leave word on a project and a notice with its link.
        conversations.performItemClick(null, 0, 0);
        // The row click starts the notification screen, and follow returns it.
        SystemNotificationActivity notices = (SystemNotificationActivity) follow(sub);
        assertEquals("系统消息", ((TextView) notices.findViewById(R.id.base_title)).getText().toString());
        ListView list = (ListView) notices.findViewById(R.id.lv_systeminfo);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are built through the adapter so their fields can be read without laying out the
        // list.
        View notice = list.getAdapter().getView(0, null, list);
        assertEquals("平台公告", ((TextView) notice.findViewById(R.id.tv_title1)).getText().toString());
        assertEquals("http://m.app.example/notice/1", ((TextView) notice.findViewById(R.id.tv_url)).getText().toString());
        View leaveWord = list.getAdapter().getView(1, null, list);
        assertEquals("蜜雪冰城", ((TextView) leaveWord.findViewById(R.id.tv_project)).getText().toString());
        assertEquals("想了解加盟费用", ((TextView) leaveWord.findViewById(R.id.tv_leaveWords)).getText().toString());

        // 清空
        notices.findViewById(R.id.base_right_txt).performClick();
        // Clearing empties the adapter and also removes conversation 1's messages from the RongIM
        // client, not only from the view.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, RongIM.getInstance().getRongIMClient().getLatestMessages(Conversation.ConversationType.SYSTEM, "1", 10).size());
    }
}
