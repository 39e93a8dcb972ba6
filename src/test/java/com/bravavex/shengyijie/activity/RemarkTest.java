/*
 * Edits a friend's remark from the contact card and checks it wherever it shows. After a login on
 * the main screen, the test opens 李娜's card from the contacts list and starts SettingNoteActivity
 * for a result. There it changes the name, adds a description and a second phone, and picks a card
 * photo through ActionSheetActivity, answering the album request with a PNG written to the cache.
 * Each result is handed back with receiveResult in the order the screens opened: album to sheet,
 * sheet to note, note to card. The card must then show the remark, and the contacts list must show
 * it after a pull.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.ActionSheetActivity;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.im.SettingNoteActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A friend's remark: name, description, phones and card photo, saved and shown. */
public class RemarkTest extends AppTestBase {

    @Test
    public void remarkSavedAndShownOnCardAndInContacts() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        final Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The login comes after MainActivity is running, so the contacts tab must load the friends
        // afterwards.
        assertTrue(loginAs("13800000001"));
        ListView contacts = ContactsTest.contacts(main);
        // Only the end of the joined names is checked, so any friends listed before these two do
        // not matter.
        assertTrue(idleUntil(() -> ContactsTest.names(contacts).endsWith("李娜,王强"), 5000));
        ContactsTest.tap(contacts, "李娜");
        final Activity card = follow(main);
        assertTrue(idleUntil(() -> "李娜".equals(ContactsTest.text(card, R.id.tv_name)), 5000));

        // 设置备注: name, description and a second phone.
        card.findViewById(R.id.tv_note).performClick();
        // The card's request is peeked, not taken, so follow can still start the note screen and
        // the intent is kept for the result later.
        ShadowActivity.IntentForResult noteRequest = shadowOf(card).peekNextStartedActivityForResult();
        final SettingNoteActivity note = (SettingNoteActivity) follow(card);
        // The note field starts out with the friend's current name.
        assertEquals("李娜", ((EditText) note.findViewById(R.id.edit)).getText().toString());
        ((EditText) note.findViewById(R.id.edit)).setText("李总");
        ((EditText) note.findViewById(R.id.edit_description)).setText("餐饮加盟客户");
        ListView phones = (ListView) note.findViewById(R.id.listview);
        phones.getAdapter().getView(1, null, phones).performClick(); // the "add phone" footer row
        // The footer rows are subtracted, so the 2 counts only phone rows: the first one plus the
        // row the footer just added.
        assertEquals(2, phones.getAdapter().getCount() - phones.getFooterViewsCount());
        ((EditText) phones.getAdapter().getView(1, null, phones).findViewById(R.id.edit)).setText("02712345678");

        // The card photo, picked from the album through the action sheet.
        note.findViewById(R.id.iv_card).performClick();
        // The sheet starts from the note's own request intent, which is reused when the sheet's
        // result comes back.
        ShadowActivity.IntentForResult sheetRequest = shadowOf(note).getNextStartedActivityForResult();
        ActionSheetActivity sheet = (ActionSheetActivity) start(ActionSheetActivity.class, sheetRequest.intent);
        sheet.findViewById(R.id.text_album).performClick();
        // A solid blue 200 by 100 PNG in the app cache gives the note screen a real image to
        // decode at a file URI.
        File picture = new File(app().getCacheDir(), "card.png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The album pick is answered with RESULT_OK and the file URI as data, after which the
        // sheet must finish with a result of its own.
        shadowOf(sheet).receiveResult(shadowOf(sheet).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(sheet.isFinishing());
        shadowOf(note).receiveResult(sheetRequest.intent, shadowOf(sheet).getResultCode(), shadowOf(sheet).getResultIntent());

        // 完成: uploaded and saved, the card reloads with the remark.
        note.findViewById(R.id.base_right_txt).performClick();
        // 完成 uploads the photo and saves the remark, and the screen finishes only when both are
        // done, within 10000 ms.
        assertTrue(idleUntil(note::isFinishing, 10000));
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        // Delivering RESULT_OK to the card makes it load the remark, shown by the name turning to
        // 李总.
        shadowOf(card).receiveResult(noteRequest.intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertTrue(idleUntil(() -> "李总".equals(ContactsTest.text(card, R.id.tv_name)), 5000));
        // The original name moves to the nickname line, prefixed with 昵称：.
        assertEquals("昵称：李娜", ContactsTest.text(card, R.id.tv_nick));
        assertEquals("餐饮加盟客户", ContactsTest.text(card, R.id.tv_description));
        ListView cardPhones = (ListView) card.findViewById(R.id.listview);
        // The card's second phone row holds the number added in the note screen.
        assertEquals("02712345678", cardPhones.getAdapter().getItem(1));

        // The contacts list shows the remark after a pull.
        ContactsTest.pullDown(((shengyijie.bravavex.com.letterlistview.SectionListView) main.findViewById(R.id.list_city)).getPullListView());
        // After the pull, the list ends with 李总,王强, the remark taking the friend's place by name.
        assertTrue(idleUntil(() -> ContactsTest.names(contacts).endsWith("李总,王强"), 5000));
    }
}
