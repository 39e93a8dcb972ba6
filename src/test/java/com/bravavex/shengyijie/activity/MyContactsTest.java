/*
 * Logs in as user 10001 and opens the contact list. It checks that tapping a friend opens a
 * private conversation with that friend's id and name, and that the right-hand title button opens
 * the add-friend screen.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.AddFridentActivity;
import com.bravavex.shengyijie.activity.view.activity.im.MyContactsListActivity;

import io.rong.imkit.stub.ConversationActivity;
import shengyijie.bravavex.com.letterlistview.SectionListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My contacts: a friend opens the private chat, "加好友" the add-friend screen. */
public class MyContactsTest extends AppTestBase {

    @Test
    public void friendOpensChatAndAddOpensAddFriend() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        // The main screen is started first, so the login and contact screens run with it in place.
        start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(loginAs("13800000001"));
        MyContactsListActivity contacts = start(MyContactsListActivity.class, new Intent(app(), MyContactsListActivity.class));
        // The contacts sit inside a SectionListView, and the assertions read its inner ListView.
        final ListView list = ContactBookTest.find(contacts.getWindow().getDecorView(), SectionListView.class).getListView();
        // The names are joined with commas in list order.
        assertTrue(idleUntil(() -> "李娜,王强".equals(ContactsTest.names(list)), 5000));

        ContactsTest.tap(list, "王强");
        Activity chat = follow(contacts);
        assertTrue(chat instanceof ConversationActivity);
        // The conversation's target id is 王强's user id, 10003.
        assertEquals("10003", chat.getIntent().getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("王强", chat.getTitle().toString());

        contacts.findViewById(R.id.base_right_txt).performClick();
        assertTrue(follow(contacts) instanceof AddFridentActivity);
    }
}
