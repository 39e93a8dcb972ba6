package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.stub.ConversationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The messages tab: conversations of the logged-in user, what another user sent, and the conversation screen. */
public class MessagesTabTest extends AppTestBase {

    static boolean connectedAs(String userId) {
        return idleUntil(() -> userId.equals(RongIM.getInstance().getRongIMClient().getCurrentUserId()), 5000);
    }

    /** Types the text in the conversation screen and taps send. */
    static void send(Activity chat, String text) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2);
        ((EditText) bar.getChildAt(0)).setText(text);
        bar.getChildAt(1).performClick();
    }

    static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            sb.append(((TextView) row.getChildAt(0)).getText()).append('|').append(((TextView) row.getChildAt(1)).getText()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void conversationsListWhatOthersSentWithUnreadAndInvitationCounts() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        final Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // 张伟 (10001) writes to 李娜 (10002) on this device.
        assertTrue(loginAs("13800000001"));
        assertTrue(connectedAs("10001"));
        RongIM.getInstance().startPrivateChat(app(), "10002", "李娜");
        send(nextFromApp(), "你好，李娜");

        // 李娜 logs in and writes in her group; the messages tab lists both conversations.
        assertTrue(loginAs("13800000002"));
        assertTrue(connectedAs("10002"));
        RongIM.getInstance().startGroupChat(app(), "2001", "餐饮加盟交流群");
        send(nextFromApp(), "群里大家好");
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_message);
        assertTrue(idleUntil(() -> findList(main.findViewById(R.id.fragment_context2)) != null, 5000));
        final ListView list = findList(main.findViewById(R.id.fragment_context2));
        assertTrue(idleUntil(() -> rows(list).equals("餐饮加盟交流群|群里大家好\n张伟 (1)|你好，李娜\n"), 5000));
        // The badge counts her waiting friend request (from 王强).
        TextView badge = (TextView) main.findViewById(R.id.tv_no_read_num);
        assertTrue(idleUntil(() -> badge.getVisibility() == View.VISIBLE && "1".equals(badge.getText().toString()), 5000));

        // A row opens the conversation: the message is read, and her reply goes back to 张伟.
        list.performItemClick(null, 1, 1);
        Activity chat = follow(main);
        assertTrue(chat instanceof ConversationActivity);
        assertEquals("张伟：你好，李娜", messages(chat));
        send(chat, "张总好");
        assertEquals("张伟：你好，李娜\n我：张总好", messages(chat));
        assertEquals(0, RongIM.getInstance().getRongIMClient().getTotalUnreadCount());
        assertTrue(loginAs("13800000001"));
        assertTrue(connectedAs("10001"));
        assertEquals(2, RongIM.getInstance().getRongIMClient().getTotalUnreadCount()); // her reply and her line in their group
    }

    static String messages(Activity chat) {
        ListView list = findList(chat.findViewById(android.R.id.content));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(i > 0 ? "\n" : "").append(list.getAdapter().getItem(i));
        return sb.toString();
    }

    /** The next activity started from outside an activity (the IM kit's start*Chat with the application). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Activity nextFromApp() throws ClassNotFoundException {
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start((Class) Class.forName(next.getComponent().getClassName()), next);
    }

    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
