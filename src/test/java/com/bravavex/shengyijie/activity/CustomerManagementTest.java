package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ReAddCustomerInfoActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import data.CustomerData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Customer management screens of a logged-in user, against the replacement server's store. */
public class CustomerManagementTest extends AppTestBase {

    /** The record of the server's store list whose field has the value, or null. */
    private JsonObject stored(String list, String field, String value) {
        JsonObject store;
        try {
            java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
            f.setAccessible(true);
            store = (JsonObject) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        for (JsonElement e : store.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getFooterViewsCount();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void uploadedCustomersListFollowDeleteAndOpen() throws Exception {
        assertTrue(loginAs("13800000001"));
        app().getSessionData().load(); // as the start (WelcomeActivity) prepares the local tables
        CustomerData local = new CustomerData();
        local.customerName = "本地客户";
        local.mobilePhone = "13900000099";
        local.progressType = 6;
        app().getSessionData().insertCustomer(local);

        MyCustomerActivity screen = open(MyCustomerActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.slide_listView);
        assertTrue(idleUntil(() -> rows(list) == 3, 5000));
        // Local unsent customer first, then the server's (newest first).
        assertEquals("本地客户", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        View zhao = list.getAdapter().getView(2, null, list);
        assertEquals("赵敏", text(zhao, R.id.tv_name));

        // Follow: the checkbox of a self-followed customer.
        zhao.findViewById(R.id.checkbox).performClick();
        assertTrue(idleUntil(() -> stored("customers", "customerId", "2001").get("followUp").getAsBoolean(), 5000));

        // Call: the call dialog shows the phone.
        zhao.findViewById(R.id.imgbtn_call).performClick();
        assertEquals("13900000001", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_title));
        ShadowDialog.getLatestDialog().dismiss();

        // A server row opens the detail; the local one opens the re-send screen.
        list.performItemClick(null, 1, 0);
        Activity detail = follow(screen);
        assertTrue(detail instanceof MyCustomerInfoActivity);
        assertTrue(idleUntil(() -> "钱军".equals(text(detail, R.id.tv_name)), 5000));
        assertEquals("启智少儿英语上海招商会", text(detail, R.id.tv_competitions_name));
        list.performItemClick(null, 0, 0);
        Intent resend = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReAddCustomerInfoActivity.class.getName(), resend.getComponent().getClassName());

        // Swipe delete: the server forgets the customer and the row goes.
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_delete).performClick();
        assertTrue(idleUntil(() -> stored("customers", "customerId", "2001") == null && rows(list) == 2, 5000));
    }
}
