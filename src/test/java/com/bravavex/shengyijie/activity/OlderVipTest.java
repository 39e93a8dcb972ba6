/*
 * Fills in and submits the VIP customization form as a logged-in user. Each of the three choice
 * rows opens VIPCustomizeSelectActivity for a result. choose follows that picker, taps the named
 * option and feeds the picker's result back into the form with receiveResult. Between steps the
 * submit button is pressed to check each validation toast in turn. At the end the test server's
 * stored request is read by reflection to check the ids sent.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.adapter.VIPCustomizeItemAdapter;

import com.bravavex.shengyijie.bean.VIPCustomizeItemBean;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** VIP定制: the three pickers fill the form, which is checked and sent. */
public class OlderVipTest extends AppTestBase {

    /** Opens the picker the row starts, taps the option with that name and hands the result back. */
    private static void choose(VIPCustomizeActivity form, int row, String name) throws Exception {
        form.findViewById(row).performClick();
        VIPCustomizeSelectActivity picker = (VIPCustomizeSelectActivity) follow(form);
        ListView list = (ListView) picker.findViewById(R.id.listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // If no option has the name, nothing is clicked and the isFinishing check below fails.
            if (name.equals(((VIPCustomizeItemBean) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(picker.isFinishing());
        // The form's own pending request supplies the intent, so its request code reaches the form
        // together with the picker's result code and data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedFormIsCheckedAndSent() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000001"));
        final VIPCustomizeActivity form = start(VIPCustomizeActivity.class, new Intent(RuntimeEnvironment.getApplication(), VIPCustomizeActivity.class));
        // The name field is already filled in from the logged-in account.
        assertEquals("张伟", ((EditText) form.findViewById(R.id.name_edit)).getText().toString());
        form.findViewById(R.id.submit).performClick();
        // With nothing chosen, the industry is the first missing field, and its toast is the one
        // shown.
        assertEquals("请选择行业", ShadowToast.getTextOfLatestToast());

        choose(form, R.id.industry_layout, "服装");
        choose(form, R.id.invest_layout, "20-50万");
        // Provinces: the four hot ones first, then by first pinyin letter.
        VIPCustomizeSelectActivity provinces = start(VIPCustomizeSelectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VIPCustomizeSelectActivity.class).putExtra("EXTRA_TYPE", 2));
        ListView list = (ListView) provinces.findViewById(R.id.listview);
        assertEquals("上海", ((VIPCustomizeItemBean) list.getAdapter().getItem(0)).getName());
        assertEquals("重庆", ((VIPCustomizeItemBean) list.getAdapter().getItem(3)).getName());
        assertEquals("安徽", ((VIPCustomizeItemBean) list.getAdapter().getItem(4)).getName());
        // With the four hot provinces at 0 to 3 and 安徽 at 4, the first F province at 6 means
        // position 5 holds a province of an earlier letter.
        assertEquals(6, ((VIPCustomizeItemAdapter) list.getAdapter()).getPositionForSection("F"));
        choose(form, R.id.location_layout, "湖北");
        assertEquals("湖北", ((TextView) form.findViewById(R.id.location_text)).getText().toString());

        form.findViewById(R.id.submit).performClick();
        // Industry, investment and location now pass, so the next check is the requirement text.
        assertEquals("请填写投资需求", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.requirement_edit)).setText("想开一家奶茶店");
        form.findViewById(R.id.submit).performClick();
        // Sending is asynchronous, and the form finishes only after the server accepts it.
        assertTrue(idleUntil(form::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The server's store field is private, so reflection reads the JSON it kept; the first
        // entry of "vipRequests" is this submission.
        Field store = ReplacementServer.class.getDeclaredField("store");
        store.setAccessible(true);
        JsonObject sent = ((JsonObject) store.get(server)).getAsJsonArray("vipRequests").get(0).getAsJsonObject();
        // These are the ids the server gives 服装, 20-50万 and 湖北, and the mobile number comes from
        // the login.
        assertEquals("2", sent.get("industry_id").getAsString());
        assertEquals("3", sent.get("money_id").getAsString());
        assertEquals("17", sent.get("area_id").getAsString());
        assertEquals("13800000001", sent.get("mobile").getAsString());
    }
}
