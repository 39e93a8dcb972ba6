/*
 * Logs in as 13800000001, checks the friends on the contacts tab, and walks through friend cards.
 * 李娜's card opens a chat, 王强 is blacklisted and then shows as a stranger, 李娜 is deleted and gone
 * after a pull to refresh, and a friend request is sent to her again. The static helpers, also
 * used by other tests, open the contacts tab, read or tap its rows by FridentData display name,
 * confirm the latest dialog, simulate a pull gesture and drive the 管理 popup on a card.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.PersonInfosActivity;

import data.FridentData;
import io.rong.imkit.stub.ConversationActivity;
import shengyijie.bravavex.com.letterlistview.SectionListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The contacts tab and a friend's card. */
public class ContactsTest extends AppTestBase {

    /** The shown names of the contacts list, comma-separated. */
    static String names(ListView list) {
        // Only FridentData items are joined, so any other adapter items are left out of the
        // string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FridentData) sb.append(sb.length() > 0 ? "," : "").append(((FridentData) item).showName());
        }
        return sb.toString();
    }

    /**
     * Clicks the first row whose FridentData display name matches; a missing name fails with an
     * AssertionError listing the names present.
     */
    static void tap(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof FridentData && name.equals(((FridentData) item).showName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i + list.getHeaderViewsCount(), i);
                return;
            }
        }
        throw new AssertionError(name + " not in " + names(list));
    }

    /** The contacts tab of the main screen, once its list is filled. */
    static ListView contacts(Activity main) {
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_message);
        // The waits here return a flag that is not checked; if a view never appears, the following
        // findViewById gives null and the call throws.
        idleUntil(() -> main.findViewById(R.id.tv_left) != null, 5000);
        main.findViewById(R.id.tv_left).performClick();
        idleUntil(() -> main.findViewById(R.id.list_city) != null, 5000);
        // The friends are in the ListView inside the SectionListView, not in the section view
        // itself.
        return ((SectionListView) main.findViewById(R.id.list_city)).getListView();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the confirm button of the dialog on top. */
    static void confirm() {
        // Throws if no dialog has been shown, since getLatestDialog then returns null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void friendsListedAndCardChatsBlocksAndDeletes() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        final Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(loginAs("13800000001"));
        ListView list = contacts(main);
        // Three fixed entries come first, then the friends 李娜 and 王强.
        assertTrue(idleUntil(() -> "新的朋友,我的群组,我的讨论组,李娜,王强".equals(names(list)), 5000));

        // 李娜's card: name, city and phone; its button opens the chat with her.
        tap(list, "李娜");
        final Activity card = follow(main);
        assertTrue(card instanceof PersonInfosActivity);
        assertTrue(idleUntil(() -> "李娜".equals(text(card, R.id.tv_name)), 5000));
        assertEquals("上海", ((TextView) card.findViewById(R.id.layout_address).findViewById(R.id.tv_content)).getText().toString());
        // The card's list holds the phone number as its first item.
        assertEquals("13800000002", ((ListView) card.findViewById(R.id.listview)).getAdapter().getItem(0));
        card.findViewById(R.id.btn).performClick();
        Activity chat = follow(card);
        assertTrue(chat instanceof ConversationActivity);
        // The chat's target is 李娜's user id, 10002.
        assertEquals("10002", chat.getIntent().getStringExtra(ConversationActivity.EXTRA_TARGET_ID));

        // 王强's card: 管理 → 加入黑名单; he is then a stranger to 张伟.
        tap(list, "王强");
        final Activity wang = follow(main);
        assertTrue(idleUntil(() -> "王强".equals(text(wang, R.id.tv_name)), 5000));
        manage(wang, R.id.dialog_add_blacklist);
        assertTrue(idleUntil(wang::isFinishing, 5000));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A fresh card for 10003 offering 加好友 shows that 王强 is no longer a friend after being
        // blacklisted.
        final Activity again = start(PersonInfosActivity.class, new Intent(app(), PersonInfosActivity.class).putExtra("userId", "10003"));
        assertTrue(idleUntil(() -> "加好友".equals(((TextView) again.findViewById(R.id.btn)).getText().toString()), 5000));

        // 李娜's card: 管理 → 删除好友; a pull on the list leaves no friend.
        final Activity li = start(PersonInfosActivity.class, new Intent(app(), PersonInfosActivity.class).putExtra("userId", "10002"));
        assertTrue(idleUntil(() -> "李娜".equals(text(li, R.id.tv_name)), 5000));
        manage(li, R.id.dialog_del_frident);
        assertTrue(idleUntil(li::isFinishing, 5000));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The deletion shows in the tab once the pull refreshes the list.
        pullDown(((SectionListView) main.findViewById(R.id.list_city)).getPullListView());
        assertTrue(idleUntil(() -> "新的朋友,我的群组,我的讨论组".equals(names(list)), 5000));

        // A stranger's card asks her again with a message.
        final Activity stranger = start(PersonInfosActivity.class, new Intent(app(), PersonInfosActivity.class).putExtra("userId", "10002"));
        assertTrue(idleUntil(() -> "加好友".equals(((TextView) stranger.findViewById(R.id.btn)).getText().toString()), 5000));
        // On a stranger's card the button asks for friendship, and the request goes out only after
        // the dialog is confirmed.
        stranger.findViewById(R.id.btn).performClick();
        confirm();
        assertTrue(idleUntil(() -> "请求已发送，等待对方同意！".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** A person's pull down on a pull-to-refresh view. */
    static void pullDown(android.view.View pull) {
        // Down at y 0, move to y 400 and up at y 400, all at x 10 and time 0, fed straight to
        // onTouchEvent rather than dispatched through the view tree.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            pull.onTouchEvent(MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
        }
    }

    /** 管理 on a card, then a popup entry and its confirmation. */
    static void manage(Activity card, int entry) {
        // The popup comes from Robolectric's record of the latest popup window, so the entry is
        // clicked on the one that 管理 just opened, followed by the confirmation dialog.
        card.findViewById(R.id.base_right_txt).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(entry).performClick();
        confirm();
    }
}
