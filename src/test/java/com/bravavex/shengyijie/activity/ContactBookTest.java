/*
 * Serves three device contacts through a content provider registered under the contacts authority,
 * logs in as 13800000002 and opens the contact book from the add-friend screen. The test waits for
 * the two contacts matched to registered users and checks that only the one not yet a friend has
 * an add button. It then finds the section list of unregistered contacts and taps invite on Amy's
 * row. The SMS recorded by Robolectric must go to her number and end with the sender's own number.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.im.AddFridentActivity;
import com.bravavex.shengyijie.activity.view.activity.im.ContactListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

/** The phone's contact book: registered users to add, the others to invite by SMS. */
public class ContactBookTest extends AppTestBase {

    /** The device's contacts: {id, name, number}. */
    static final String[][] CONTACTS = {{"1", "张伟", "13800000001"}, {"2", "王总", "138 0000 0003"}, {"3", "Amy", "+86 139-1234-5678"}};

    /** The host's contacts provider holding the rows above (contacts, and their phone numbers by contact_id). */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Phone queries are told apart by path, since the phone URI's path begins with
            // /data/phones; every other URI gets the contact rows. Projection and sort order are
            // ignored.
            boolean phones = uri.getPath().startsWith("/data/phones");
            MatrixCursor cursor = new MatrixCursor(phones
                    ? new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            // Phones match only a selection string equal to contact_id=<id>, so "contact_id=2"
            // yields {2, "138 0000 0003"}; a selection using ? placeholders matches nothing, and a
            // null selection throws.
            for (String[] c : CONTACTS) {
                if (!phones) cursor.addRow(new Object[]{c[0], c[1]});
                else if (selection.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + c[0])) cursor.addRow(new Object[]{c[0], c[2]});
            }
            return cursor;
        }

        /**
         * The provider is read-only: type, insert, delete and update do nothing and report no
         * result.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Depth-first search in child order that returns the root itself if it matches, else the first
     * matching descendant, or null when none does.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void contactBookShowsUsersToAddAndOthersToInvite() throws Exception {
        // Registered before the screen opens so that its resolver queries on contact URIs land
        // here.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS);
        app().getPrefsStore().setFirstLaunch(false);
        start(com.bravavex.shengyijie.activity.view.activity.MainActivity.class, new Intent(app(), com.bravavex.shengyijie.activity.view.activity.MainActivity.class));
        // This number is the tail asserted in the invitation text below.
        assertTrue(loginAs("13800000002"));
        // 加好友 → 添加手机联系人
        AddFridentActivity add = start(AddFridentActivity.class, new Intent(app(), AddFridentActivity.class));
        add.findViewById(R.id.add_fridend_layout).performClick();
        final ContactListActivity book = (ContactListActivity) follow(add);

        // Registered: 王强 (not yet her friend, to add) and 张伟 (her friend).
        assertTrue(idleUntil(() -> book.findViewById(R.id.common_list) != null
                && ((ListView) book.findViewById(R.id.common_list)).getAdapter() != null
                && ((ListView) book.findViewById(R.id.common_list)).getAdapter().getCount() == 2, 10000));
        final ListView registered = (ListView) book.findViewById(R.id.common_list);
        // Row 0 is the registered user 王强; its second line shows 王总, the name of the device
        // contact matched to him.
        View wang = registered.getAdapter().getView(0, null, registered);
        assertEquals("王强", ((TextView) wang.findViewById(R.id.item_txt)).getText().toString());
        assertEquals("手机联系人：王总", ((TextView) wang.findViewById(R.id.item_txt2)).getText().toString());
        assertEquals(View.VISIBLE, wang.findViewById(R.id.item_btn_add).getVisibility());
        View zhang = registered.getAdapter().getView(1, null, registered);
        assertEquals("张伟", ((TextView) zhang.findViewById(R.id.item_txt)).getText().toString());
        // 张伟 is already her friend, so his row has no add button.
        assertEquals(View.GONE, zhang.findViewById(R.id.item_btn_add).getVisibility());

        // Not registered: Amy, under "A", invited by SMS with her own number in the text.
        ListView others = find(book.getWindow().getDecorView(), shengyijie.bravavex.com.letterlistview.SectionListView.class).getListView();
        // Adapter positions include the header views; Amy's row is the second entry after them.
        int amy = others.getHeaderViewsCount() + 1;
        View row = others.getAdapter().getView(amy, null, others);
        // The number is shown with spaces dropped but dashes kept: "+86 139-1234-5678" becomes
        // "+86139-1234-5678", the same address the SMS is sent to.
        assertEquals("手机号：+86139-1234-5678", ((TextView) row.findViewById(R.id.item_txt2)).getText().toString());
        row.findViewById(R.id.item_btn_invite).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("+86139-1234-5678", sms.getDestinationAddress());
        assertTrue(sms.getText().endsWith("我的手机号：13800000002"));
    }
}
