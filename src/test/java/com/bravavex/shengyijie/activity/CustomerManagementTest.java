/*
 * Drives the logged-in user's screens for customers, allies, recommendations and leave-words under
 * Robolectric, and checks each action against the JSON store that the test server answers from,
 * which is read through reflection. Helpers find records in that store, read TextViews, count list
 * rows without footers, turn picker wheels and wait for dialogs. The tests chain these helpers the
 * way a user taps, then assert on what the server kept, on what the screen shows, or on the next
 * activity started. Replies arrive asynchronously, so each wait goes through idleUntil with a time
 * limit. Tests that touch the local customer table call getSessionData().load() right after login.
 * fill and secondPageAfterAFailure change the shared store and a static URL, so the order of steps
 * inside a test matters.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.user.AddCustomerActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyAllyActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyAllysActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCustomerInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyDownloadCustomerActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyDownloadedCustomerInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyRecommendActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyRecommendOperatorActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyRecommendOperatorInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyShareLeavewordsActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyShareLeavewordsInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.PrincipalActivity;
import com.bravavex.shengyijie.activity.view.activity.user.PrincipalInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ReAddCustomerInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.RecommendedActivity;
import com.bravavex.shengyijie.activity.view.activity.user.RecommendedOperatorActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lee.pullrefresh.ui.PullToRefreshScrollView;

import data.CustomerData;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Customer management screens of a logged-in user, against the replacement server's store. */
public class CustomerManagementTest extends AppTestBase {

    /** The record of the server's store list whose field has the value, or null. */
    private JsonObject stored(String list, String field, String value) {
        // Walks the named array in order and returns the first object whose field, read as a
        // string, equals value. A record without the field is skipped, so a record that was
        // removed or lost the field gives null, and the delete checks rely on that null.
        for (JsonElement e : store().getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /**
     * The found view is cast to TextView, so a missing id fails with NullPointerException and a
     * view of another type fails with ClassCastException, rather than giving an empty string.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the decor view, so any id in the activity's window is found, not only ids in
     * the content layout.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * A list that has no adapter yet counts as zero rows, so a wait can start before any data
     * arrives. Footer views are subtracted, so an adapter count of 11 with one footer gives 10.
     */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a == null ? 0 : a.getCount() - list.getFooterViewsCount();
    }

    /** Turns the wheels of the latest picker dialog (province, city, county order) and confirms. */
    private static void pick(int... items) {
        // Wheel i receives items[i], so pick(1) turns only the province-slot wheel, which
        // single-wheel pickers such as sex or industry use, and pick(a, b, c) turns all three. At
        // most three items can be given.
        Dialog d = ShadowDialog.getLatestDialog();
        int[] wheels = {R.id.choose_province, R.id.choose_city, R.id.choose_county};
        for (int i = 0; i < items.length; i++) ((WheelView) d.findViewById(wheels[i])).setCurrentItem(items[i]);
        // The right button confirms the choice. The tests then read the chosen value back from the
        // screen or from the record that was sent.
        d.findViewById(R.id.btn_right).performClick();
    }

    /** Taps the view until a new dialog opens (the form asks to wait while its lists load). */
    private static Dialog tapUntilDialog(View v) {
        // The dialog showing before the taps is kept so that only a different dialog that is also
        // showing ends the wait; the two are compared by reference. The click sits inside the
        // condition, so it repeats on every poll until the form's data has loaded.
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> {
            v.performClick();
            Dialog now = ShadowDialog.getLatestDialog();
            return now != before && now.isShowing();
        }, 5000));
        // Returns the latest dialog after the wait, which is the one that met the condition.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The tests pass this index to the first wheel, so they rely on the wheel listing provinces in
     * the same order as the session's province list. An id that is not found throws an
     * AssertionError carrying that id.
     */
    private static int provinceIndex(String areaId) {
        java.util.List<data.AreaData> provinces = app().getSessionData().getProvinces();
        for (int i = 0; i < provinces.size(); i++) if (provinces.get(i).areaId.equals(areaId)) return i;
        throw new AssertionError(areaId);
    }

    /**
     * Starts the activity with a bare explicit intent and no extras. Screens that need extras,
     * such as the ally level, are started directly with start.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /**
     * The list mixes unsent local customers with server customers. Following, calling, opening,
     * re-sending and deleting are each checked against the server store.
     */
    @Test
    public void uploadedCustomersListFollowDeleteAndOpen() throws Exception {
        assertTrue(loginAs("13800000001"));
        app().getSessionData().load(); // as the start (WelcomeActivity) prepares the local tables
        // Builds a customer that exists only in the local table. progressType 6 is the value the
        // add form gives a customer whose send failed, as the next test checks.
        CustomerData local = new CustomerData();
        local.customerName = "本地客户";
        local.mobilePhone = "13900000099";
        local.regionId = "180101";
        local.industry = 1;
        local.crmProjectId = "101";
        local.projectName = "蜀香麻辣烫";
        local.investmentId = "302";
        local.investmentName = "蜀香麻辣烫武汉招商会";
        local.progressType = 6;
        app().getSessionData().insertCustomer(local);

        MyCustomerActivity screen = open(MyCustomerActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.slide_listView);
        // Three rows: the one local customer plus the two this user has on the server.
        assertTrue(idleUntil(() -> rows(list) == 3, 5000));
        // Local unsent customer first, then the server's (newest first).
        assertEquals("本地客户", text(list.getAdapter().getView(0, null, list), R.id.tv_name));
        // getView builds a fresh row, and the clicks below go to listeners the adapter attached to
        // that row.
        View zhao = list.getAdapter().getView(2, null, list);
        assertEquals("赵敏", text(zhao, R.id.tv_name));

        // Follow: the checkbox of a self-followed customer.
        zhao.findViewById(R.id.checkbox).performClick();
        // The follow checkbox sets followUp on server record 2001. The condition re-reads the
        // store on every poll.
        assertTrue(idleUntil(() -> stored("customers", "customerId", "2001").get("followUp").getAsBoolean(), 5000));

        // Call: the call dialog shows the phone.
        zhao.findViewById(R.id.imgbtn_call).performClick();
        // The call dialog's title TextView sits under its content view and must show the
        // customer's phone.
        assertEquals("13900000001", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_title));
        ShadowDialog.getLatestDialog().dismiss();

        // A server row opens the detail; the local one opens the re-send screen.
        list.performItemClick(null, 1, 0);
        // A null view is enough for the item listener. Position 1 is a server row, so the detail
        // screen opens and fills its fields after its request returns.
        Activity detail = follow(screen);
        assertTrue(detail instanceof MyCustomerInfoActivity);
        assertTrue(idleUntil(() -> "钱军".equals(text(detail, R.id.tv_name)), 5000));
        assertEquals("启智少儿英语上海招商会", text(detail, R.id.tv_competitions_name));
        list.performItemClick(null, 0, 0);
        Activity resend = follow(screen);
        assertTrue(resend instanceof ReAddCustomerInfoActivity);
        assertEquals("湖北武汉江岸区", text(resend, R.id.tv_address));
        // Saving on the re-send screen must finish it with result code 10033. The record must then
        // be in the store with the local fields, and the local table must be empty.
        resend.findViewById(R.id.btn_save).performClick();
        assertTrue(idleUntil(resend::isFinishing, 5000));
        assertEquals(10033, shadowOf(resend).getResultCode());
        JsonObject sent = stored("customers", "mobilePhone", "13900000099");
        assertEquals("本地客户", sent.get("customerName").getAsString());
        assertEquals("180101", sent.get("regionId").getAsString());
        assertEquals("蜀香麻辣烫", sent.get("projectName").getAsString());
        assertTrue(app().getSessionData().getAllCustomers().isEmpty());
        // Robolectric does not pass results between activities by itself, so the test hands the
        // started intent and code 10033 back to the list, which makes it reload.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 10033, null);
        // There are still three rows, because the re-sent customer is now a server record and, as
        // the newest, stays first.
        assertTrue(idleUntil(() -> rows(list) == 3 && "本地客户".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_name)), 5000));

        // Swipe delete: the server forgets the customer and the row goes.
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_delete).performClick();
        // Tapping the delete view of row 2 runs the delete without a swipe gesture. Both the
        // server record and the row must go.
        assertTrue(idleUntil(() -> stored("customers", "customerId", "2001") == null && rows(list) == 2, 5000));
    }

    @Test
    public void addCustomerWithMeetingKeepsFailedSendLocally() throws Exception {
        // Covers the add form's validation, its pickers, a send the server refuses, and the retry
        // that succeeds.
        assertTrue(loginAs("13800000001"));
        app().getSessionData().load();
        MyCustomerActivity customers = open(MyCustomerActivity.class);
        // The right image in the list's title bar opens the add form.
        customers.findViewById(R.id.base_right_img).performClick();
        AddCustomerActivity add = (AddCustomerActivity) follow(customers);

        // An empty form fails first on name or phone. Once those are filled, it fails on location,
        // which shows the order of the form's checks.
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("用户名/手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_name)).setText("吴敏");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900000001"); // already one of his customers
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());

        // Sex wheel index 1, which appears in the sent record as sex 1.
        add.findViewById(R.id.ll_sex).performClick();
        pick(1);
        add.findViewById(R.id.ll_address).performClick();
        // Province 18 with the first city and the first county gives region 180101, and the three
        // names joined together make the address text.
        pick(provinceIndex("18"), 0, 0);
        assertEquals("湖北武汉江岸区", text(add, R.id.tv_address));
        add.findViewById(R.id.ll_industry).performClick();
        pick(0);
        // The project list loads asynchronously, so the row is tapped until its picker opens.
        // Index 0 is the project that the meeting below belongs to.
        tapUntilDialog(add.findViewById(R.id.ll_project));
        pick(0);
        assertEquals("蜀香麻辣烫", text(add, R.id.tv_project));
        // The meeting of the project, picked from its list.
        Dialog meetings = tapUntilDialog(add.findViewById(R.id.checkbox));
        ((ListView) meetings.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        // The meeting dialog is also tapped open until its list has loaded. Its first meeting is
        // selected in the list and then confirmed.
        meetings.findViewById(R.id.btn_right).performClick();
        assertEquals("蜀香麻辣烫武汉招商会", text(add, R.id.tv_competitions_name));

        // The server refuses a phone he already uploaded: the customer is kept locally to send again.
        add.findViewById(R.id.btn_save).performClick();
        // The phone already belongs to one of his customers, so the server refuses it. The
        // customer stays in the local table with progressType 6, ready to be sent again.
        assertTrue(idleUntil(() -> "该手机号的客户已上传过".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(1, app().getSessionData().getAllCustomers().size());
        assertEquals(6, app().getSessionData().getAllCustomers().get(0).progressType);

        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900000077");
        // With a new phone, the same form sends successfully. The record carries the region,
        // meeting 302, a groupCode and the sex, and the local copy is removed.
        add.findViewById(R.id.btn_save).performClick();
        assertTrue(idleUntil(() -> stored("customers", "mobilePhone", "13900000077") != null, 5000));
        JsonObject sent = stored("customers", "mobilePhone", "13900000077");
        assertEquals("吴敏", sent.get("customerName").getAsString());
        assertEquals("180101", sent.get("regionId").getAsString());
        assertEquals("302", sent.get("investmentId").getAsString());
        assertEquals("XM101", sent.get("groupCode").getAsString());
        assertEquals(1, sent.get("sex").getAsInt());
        assertTrue(idleUntil(() -> app().getSessionData().getAllCustomers().isEmpty(), 5000));

        // The "added" dialog leads to the list, where the new customer is first.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null, 5000));
        // The success dialog is recognised by its tv_content view. Its right button opens the list
        // and finishes the form.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Activity list = follow(add);
        assertTrue(add.isFinishing());
        ListView rows = (ListView) list.findViewById(R.id.slide_listView);
        assertTrue(idleUntil(() -> rows(rows) == 3, 5000));
        assertEquals("吴敏", text(rows.getAdapter().getView(0, null, rows), R.id.tv_name));
        // Its detail shows the address picked.
        rows.performItemClick(null, 0, 0);
        // The new customer, first of three rows, opens a detail that shows the address picked on
        // the form.
        Activity detail = follow(list);
        assertTrue(idleUntil(() -> "吴敏".equals(text(detail, R.id.tv_name)), 5000));
        assertEquals("湖北武汉江岸区", text(detail, R.id.tv_address));
    }

    @Test
    public void downloadedCustomersFilterAndRecordAFollowUp() throws Exception {
        // Covers the industry filter popup, the add popup, and a follow-up record whose amounts
        // are entered in 万 and stored in 元.
        assertTrue(loginAs("13800000001"));
        app().getSessionData().load();
        MyDownloadCustomerActivity screen = open(MyDownloadCustomerActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.slide_listView);
        // Two downloaded customers before any filter is applied.
        assertTrue(idleUntil(() -> rows(list) == 2, 5000));

        // Industry filter 教育: only 李强 stays.
        screen.findViewById(R.id.ll_industry).performClick();
        // The filter opens as a PopupWindow, and its grid entry at position 2 is chosen. The label
        // on the filter bar's tv changes to the chosen industry.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) filter.getContentView().findViewById(R.id.grid_hotcity);
        grid.performItemClick(null, 2, 0);
        assertEquals("教育", text(screen.findViewById(R.id.ll_industry), R.id.tv));
        assertTrue(idleUntil(() -> rows(list) == 1 && "李强".equals(text(list.getAdapter().getView(0, null, list), R.id.tv_name)), 5000));
        // 全部, listed once and last, brings both back.
        screen.findViewById(R.id.ll_industry).performClick();
        grid = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid_hotcity);
        // The grid holds 7 entries, and the all-industries entry is the last one at index 6.
        // Choosing it brings back both rows.
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(null, 6, 0);
        assertTrue(idleUntil(() -> rows(list) == 2, 5000));
        // The filter is applied again, so position 0 below is the one customer that stays in the
        // filtered list.
        screen.findViewById(R.id.ll_industry).performClick();
        ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid_hotcity)).performItemClick(null, 2, 0);
        assertTrue(idleUntil(() -> rows(list) == 1, 5000));

        // The "+" popup offers adding a customer.
        screen.findViewById(R.id.base_right_img).performClick();
        // The add entry in the popup must start AddCustomerActivity and close the popup.
        PopupWindow add = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        add.getContentView().findViewById(R.id.dialog_add_frident).performClick();
        assertEquals(AddCustomerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!add.isShowing());

        // Follow-up of 李强: intention, area, date, amounts in 万 and a remark.
        list.performItemClick(null, 0, 0);
        // Row 0 of the filtered list opens the detail screen for downloaded customers.
        Activity info = follow(screen);
        assertTrue(info instanceof MyDownloadedCustomerInfoActivity);
        assertTrue(idleUntil(() -> "李强".equals(text(info, R.id.tv_user_name)), 5000));
        info.findViewById(R.id.ll_intention).performClick();
        // Intention wheel index 3 is saved as intentionDegree 4, which is the index plus one.
        pick(3);
        info.findViewById(R.id.ll_address).performClick();
        // County index 1 in place of 0 gives region 180102, and the address text changes to match.
        pick(provinceIndex("18"), 0, 1);
        assertEquals("湖北武汉武昌区", text(info, R.id.tv_investaddress));
        info.findViewById(R.id.ll_appointment_time).performClick();
        // DatePicker months count from zero, so month argument 0 shows as 1. The text is
        // year-month-day without zero padding.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "2027-1-15".equals(text(info, R.id.tv_appointment_time)), 1000));
        ((EditText) info.findViewById(R.id.edit_contract_amount)).setText("1");
        ((EditText) info.findViewById(R.id.edit_payments_amount)).setText("2.5");
        // A contract of 1 万 is below a payment of 2.5 万, so the save is refused with a toast
        // before anything is sent.
        info.findViewById(R.id.btn_save).performClick();
        assertEquals("合同金额不能小于交款金额", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.edit_contract_amount)).setText("1234.5678"); // four decimals: exact to the 元
        ((EditText) info.findViewById(R.id.edit_remark)).setText("已交定金");
        // Amounts are multiplied by 10000: 1234.5678 becomes 12345678 and 2.5 becomes 25000, and
        // the 0.01 tolerance absorbs floating error.
        info.findViewById(R.id.btn_save).performClick();
        assertTrue(idleUntil(info::isFinishing, 5000));
        JsonObject saved = stored("customers", "customerId", "2004");
        assertEquals(12345678, saved.get("contractAmount").getAsDouble(), 0.01);
        assertEquals(25000, saved.get("paymentsAmount").getAsDouble(), 0.01);
        assertEquals("2027-1-15", saved.get("appointmentTime").getAsString());
        assertEquals("180102", saved.get("regionId").getAsString());
        assertEquals(4, saved.get("intentionDegree").getAsInt());
        assertEquals("已交定金", saved.get("remark").getAsString());
    }

    /** The me tab of the main screen, as a logged-in user sees it. */
    private static Activity meTab() {
        // Clears the first-launch flag in the prefs store before MainActivity starts.
        app().getPrefsStore().setFirstLaunch(false);
        Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_me);
        // The me tab is taken as ready once its customer button exists in the view tree.
        assertTrue(idleUntil(() -> main.findViewById(R.id.btn_customer) != null, 5000));
        return main;
    }

    @Test
    public void principalFollowsRemarksAndDropsCustomers() throws Exception {
        // The me tab's customer button opens the principal's list for this user and the uploader's
        // list for the operator. The principal's follow, remark name and drop are checked in the
        // store.
        assertTrue(loginAs("13800000001")); // an industry principal
        Activity main = meTab();
        main.findViewById(R.id.btn_customer).performClick();
        Activity screen = follow(main);
        assertTrue(screen instanceof PrincipalActivity);
        ListView list = (ListView) screen.findViewById(R.id.slide_listView);
        // One customer in this principal's list.
        assertTrue(idleUntil(() -> rows(list) == 1, 5000));
        View zhou = list.getAdapter().getView(0, null, list);
        assertEquals("周杰", text(zhou, R.id.tv_name));
        // The phone is shown with its middle four digits masked.
        assertEquals("139****0005", text(zhou, R.id.tv_phone));
        // The follow checkbox is visible in the principal's list, and a click sets followUp on
        // record 2005.
        assertEquals(View.VISIBLE, zhou.findViewById(R.id.checkbox).getVisibility());
        zhou.findViewById(R.id.checkbox).performClick();
        assertTrue(idleUntil(() -> stored("customers", "customerId", "2005").get("followUp").getAsBoolean(), 5000));

        // Detail: the uploader as introducer, and a remark name kept by the server.
        list.performItemClick(null, 0, 0);
        // The detail shows the uploader as name-phone and the record's status flag.
        Activity info = follow(screen);
        assertTrue(info instanceof PrincipalInfoActivity);
        assertTrue(idleUntil(() -> "李娜-13800000002".equals(text(info, R.id.tv_indroducer)), 5000));
        assertEquals("已考察", text(info, R.id.tv_flag));
        // The remark name dialog's right button saves it. The server keeps it under remarkNames
        // keyed by "10001", and the screen shows it.
        info.findViewById(R.id.btn_edit_remarkName).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.edit_nick)).setText("周总");
        edit.findViewById(R.id.btn_right).performClick();
        assertTrue(idleUntil(() -> "周总".equals(text(info, R.id.tv_remarkname)), 5000));
        assertEquals("周总", stored("customers", "customerId", "2005").getAsJsonObject("remarkNames").get("10001").getAsString());

        // Dropped from the principal's list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_delete).performClick();
        // Dropping removes only principalId from the record. The record stays, so the uploader
        // still lists it below.
        assertTrue(idleUntil(() -> rows(list) == 0, 5000));
        assertTrue(!stored("customers", "customerId", "2005").has("principalId"));

        // The uploader, an operator: the me tab's 我的客户 opens the customers she uploaded.
        assertTrue(loginAs("13800000002"));
        // After logging in as the operator who uploaded the customer, the me tab's customer button
        // is shown and opens MyCustomerActivity with that same customer.
        main = meTab();
        assertTrue(main.findViewById(R.id.btn_customer).isShown());
        main.findViewById(R.id.btn_customer).performClick();
        Activity uploaded = follow(main);
        assertTrue(uploaded instanceof MyCustomerActivity);
        ListView mine = (ListView) uploaded.findViewById(R.id.slide_listView);
        assertTrue(idleUntil(() -> rows(mine) == 1 && "周杰".equals(text(mine.getAdapter().getView(0, null, mine), R.id.tv_name)), 5000));
    }

    /**
     * Checks the operator recommendation form's validation order, the values it sends, and the
     * list and detail screens that follow it.
     */
    @Test
    public void recommendOperatorThenListOpenAndDelete() throws Exception {
        assertTrue(loginAs("13800000001"));
        app().getSessionData().load();
        RecommendedOperatorActivity form = open(RecommendedOperatorActivity.class);
        ((EditText) form.findViewById(R.id.edit_name)).setText("郭峰");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000012");
        // The first failed save asks for a location. Once a location is picked, the next save asks
        // for a recommendation method.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择所在地", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_address).performClick();
        pick(provinceIndex("18"), 0, 0);
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择推荐方式", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.ll_recommend).performClick();
        // Wheel indices map to the sent strings: recommendation index 1 becomes "2", the remark
        // wheel's index 0 becomes industryId "1", and intention index 3 becomes "4".
        pick(1);
        form.findViewById(R.id.ll_remark).performClick();
        pick(0);
        form.findViewById(R.id.ll_intention).performClick();
        pick(3);
        ((CheckBox) form.findViewById(R.id.checkbox_know)).setChecked(true);
        // The checked box appears as a true boolean in the record. All the other picked values are
        // sent as strings, region name included.
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(idleUntil(form::isFinishing, 5000));
        JsonObject sent = stored("operatorIntroductions", "mobile", "13900000012");
        assertEquals("180101", sent.get("regionId").getAsString());
        assertEquals("湖北武汉江岸区", sent.get("region").getAsString());
        assertEquals("2", sent.get("recommendedWay").getAsString());
        assertEquals("1", sent.get("industryId").getAsString());
        assertEquals("4", sent.get("intentionDegree").getAsString());
        assertTrue(sent.get("understandBravavex").getAsBoolean());

        // The list of introduced operators, newest first; the earlier one opens its detail.
        Activity list = follow(form);
        // Finishing the form leads to the introduced-operators list, where the new entry is first
        // of two rows.
        assertTrue(list instanceof MyRecommendOperatorActivity);
        ListView rowsView = (ListView) list.findViewById(R.id.slide_listView);
        assertTrue(idleUntil(() -> rows(rowsView) == 2, 5000));
        assertEquals("郭峰", text(rowsView.getAdapter().getView(0, null, rowsView), R.id.tv_name));
        rowsView.performItemClick(null, 1, 0);
        Activity info = follow(list);
        assertTrue(info instanceof MyRecommendOperatorInfoActivity);
        assertTrue(idleUntil(() -> "吴刚".equals(text(info, R.id.tv_name)), 5000));
        assertEquals("愿意了解", text(info, R.id.tv_intention));
        assertEquals("总部推荐", text(info, R.id.tv_recommend));
        assertEquals("湖北武汉", text(info, R.id.tv_address));

        // Deleting row 0 removes the new introduction from both the list and the store.
        rowsView.getAdapter().getView(0, null, rowsView).findViewById(R.id.tv_delete).performClick();
        assertTrue(idleUntil(() -> rows(rowsView) == 1, 5000));
        assertTrue(stored("operatorIntroductions", "mobile", "13900000012") == null);
    }

    /** Copies of the store record, each with the field numbered on from 900, until the list holds the count. */
    private void fill(String list, String field, String value, String idField, int count) {
        // Copies are deep, so each one gets its own id. Nothing else differs from the first
        // matching record.
        JsonObject first = stored(list, field, value);
        com.google.gson.JsonArray all = store().getAsJsonArray(list);
        // count is the total size of the array, not the number of copies. A list of 2 with count
        // 20 gets 18 copies numbered 900 to 917, and a list already at count gets none.
        for (int n = 900; all.size() < count; n++) {
            JsonObject copy = first.deepCopy();
            copy.addProperty(idField, String.valueOf(n));
            all.add(copy);
        }
    }

    /**
     * Reads the server's private store field. Field.get returns the live object, so changes made
     * through it change what the server answers.
     */
    private JsonObject store() {
        try {
            java.lang.reflect.Field f = server.getClass().getDeclaredField("store");
            f.setAccessible(true);
            return (JsonObject) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * With ten rows shown, asks for more while the IM server is out of reach and waits for the failure
     * toast; asked again, the second page comes.
     */
    private static void secondPageAfterAFailure(ListView list, Runnable loadMore) {
        // The first page is ten rows.
        assertTrue(idleUntil(() -> rows(list) == 10, 5000));
        // The static IM base URL is saved here and pointed at an unreachable address, so the next
        // page request fails.
        String base = com.bravavex.shengyijie.activity.common.Constants.imBaseUrl;
        com.bravavex.shengyijie.activity.common.Constants.imBaseUrl = unreachableUrl();
        // The toast count is taken before loading, so only a toast shown after the failure ends
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        loadMore.run();
        // The limit is longer here because the failure has to come from a connection attempt.
        assertTrue(idleUntil(() -> ShadowToast.shownToastCount() > toasts, 10000));
        // The URL is restored before the retry. Without this the second request would fail too.
        com.bravavex.shengyijie.activity.common.Constants.imBaseUrl = base;
        loadMore.run();
        // Twenty rows means the second page was added after the failed attempt.
        assertTrue(idleUntil(() -> rows(list) == 20, 5000));
    }

    /** Scrolls to the end and drags up past the threshold, as a person pulls up for more. */
    private static void pullUp(View pull, ScrollView scroll) {
        // Scrolls the inner ScrollView to its bottom, using its child's height as the end.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        long now = android.os.SystemClock.uptimeMillis();
        // The down event at y 1500 and the move to y 100 make a drag of 1400 pixels upward. All
        // three events share one timestamp and go to the pull-to-refresh view, not the ScrollView.
        pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 1500, 0));
        pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
        pull.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() throws Exception {
        // Four paged lists are each filled past one page, and each must survive one failed request
        // for its second page.
        assertTrue(loginAs("13800000001"));
        app().getSessionData().load();
        // 20 introduced operators, ten a page: the second page fails once, then comes on the next tap.
        fill("operatorIntroductions", "introdutionId", "401", "introdutionId", 20);
        // Twenty introductions are copied from record 401.
        MyRecommendOperatorActivity operators = open(MyRecommendOperatorActivity.class);
        ListView operatorRows = (ListView) operators.findViewById(R.id.slide_listView);
        // Position 10 is the first index after the ten counted rows, and clicking it asks for
        // more.
        secondPageAfterAFailure(operatorRows, () -> operatorRows.performItemClick(null, 10, 0));

        // The same for 20 downloaded customers.
        fill("customers", "customerId", "2004", "customerId", 23);
        // 23 is the total length of the customers array, including records already in it.
        MyDownloadCustomerActivity downloaded = open(MyDownloadCustomerActivity.class);
        ListView customerRows = (ListView) downloaded.findViewById(R.id.slide_listView);
        secondPageAfterAFailure(customerRows, () -> customerRows.performItemClick(null, 10, 0));

        // And for 20 leave-words, asked for by pulling up.
        fill("leaveWords", "id", "601", "id", 20);
        MyShareLeavewordsActivity leaveWords = open(MyShareLeavewordsActivity.class);
        ListView wordRows = (ListView) leaveWords.findViewById(R.id.project_list);
        View pull = leaveWords.findViewById(R.id.scroll_view);
        // The inner ScrollView is scrolled, while the touch events go to the outer pull view.
        ScrollView scroll = ((PullToRefreshScrollView) pull).getRefreshableView();
        secondPageAfterAFailure(wordRows, () -> pullUp(pull, scroll));

        // And for 20 allies of the first level.
        fill("allies", "name", "李娜", "name", 21);
        // Allies are copied by name. The extra ally_level 1 selects the first-level list.
        MyAllysActivity allies = start(MyAllysActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAllysActivity.class).putExtra("ally_level", 1));
        ListView allyRows = (ListView) allies.findViewById(R.id.slide_listView);
        secondPageAfterAFailure(allyRows, () -> allyRows.performItemClick(null, 10, 0));
    }

    /**
     * Checks the project recommendation form's validation and what it sends, then the new row in
     * the user's recommendation list.
     */
    @Test
    public void recommendProjectThenSeeItListed() throws Exception {
        assertTrue(loginAs("13800000001"));
        app().getSessionData().load();
        RecommendedActivity form = open(RecommendedActivity.class);
        ((EditText) form.findViewById(R.id.edit_company_name)).setText("江城鸭脖有限公司");
        // The company name alone is not enough, and the first failed save asks for the contact
        // name.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("联系人姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("何总");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("13900000022");
        ((EditText) form.findViewById(R.id.edit_note)).setText("卤味连锁");
        form.findViewById(R.id.ll_industry).performClick();
        pick(0);
        form.findViewById(R.id.ll_cooperation).performClick();
        // Cooperation index 1 is sent as cooperationType 2. Industry index 0 and the address
        // appear as text on the listed row.
        pick(1);
        form.findViewById(R.id.ll_address).performClick();
        pick(provinceIndex("18"), 0, 0);
        form.findViewById(R.id.btn_save).performClick();
        assertTrue(idleUntil(form::isFinishing, 5000));
        JsonObject sent = stored("recommendedProjects", "phoneNo", "13900000022");
        assertEquals("江城鸭脖有限公司", sent.get("enterpriseName").getAsString());
        assertEquals("180101", sent.get("regionId").getAsString());
        assertEquals(2, sent.get("cooperationType").getAsInt());

        Activity list = follow(form);
        assertTrue(list instanceof MyRecommendActivity);
        ListView rowsView = (ListView) list.findViewById(R.id.lv_recommend);
        // Two rows, with the new recommendation first.
        assertTrue(idleUntil(() -> rows(rowsView) == 2, 5000));
        View row = rowsView.getAdapter().getView(0, null, rowsView);
        assertEquals("江城鸭脖有限公司", text(row, R.id.tv_company_name));
        assertEquals("餐饮", text(row, R.id.tv_industry));
        assertEquals("代理", text(row, R.id.tv_cooperation));
        assertEquals("湖北武汉江岸区", text(row, R.id.tv_address));
    }

    /**
     * The ally screen shows one count per level. Level one opens its list, titled by level.
     */
    @Test
    public void alliesCountedByLevelAndListed() throws Exception {
        assertTrue(loginAs("13800000001"));
        Activity main = meTab();
        main.findViewById(R.id.ally).performClick();
        Activity allies = follow(main);
        assertTrue(allies instanceof MyAllyActivity);
        // The counts are 2, 1 and 0 for the three levels.
        assertTrue(idleUntil(() -> "2".equals(text(allies, R.id.ally_one_count)), 5000));
        assertEquals("1", text(allies, R.id.ally_two_count));
        assertEquals("0", text(allies, R.id.ally_three_count));

        allies.findViewById(R.id.rl_ally_one).performClick();
        Activity level = follow(allies);
        assertTrue(level instanceof MyAllysActivity);
        assertEquals("一级盟友", ((TextView) level.findViewById(R.id.base_title)).getText().toString());
        ListView list = (ListView) level.findViewById(R.id.slide_listView);
        assertTrue(idleUntil(() -> rows(list) == 2, 5000));
        // The flag on the second first-level ally is visible.
        View li = list.getAdapter().getView(1, null, list);
        assertEquals("李娜", text(li, R.id.tv_ally_name));
        assertEquals(View.VISIBLE, li.findViewById(R.id.tv_ally_flag).getVisibility());
    }

    /**
     * Covers the leave-words list's headquarters request, call dialog and follow-up, then a region
     * holding only a province.
     */
    @Test
    public void leaveWordsAskHeadquartersCallAndFollowUp() throws Exception {
        assertTrue(loginAs("13800000001"));
        Activity main = meTab();
        main.findViewById(R.id.share).performClick();
        Activity screen = follow(main);
        assertTrue(screen instanceof MyShareLeavewordsActivity);
        ListView list = (ListView) screen.findViewById(R.id.project_list);
        assertTrue(idleUntil(() -> rows(list) == 2, 5000));
        // Row 1 is record 601.
        View zheng = list.getAdapter().getView(1, null, list);
        assertEquals("郑涛", text(zheng, R.id.tv_user_name));

        // Headquarters help, once confirmed, turns the button into the status flag.
        zheng.findViewById(R.id.tv_button).performClick();
        // Confirming the dialog sets headquartersHelp on record 601. The same row then shows a
        // status flag in place of the button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(idleUntil(() -> stored("leaveWords", "id", "601").get("headquartersHelp").getAsBoolean(), 5000));
        assertTrue(idleUntil(() -> "未处理".equals(text(list.getAdapter().getView(1, null, list), R.id.tv_flag)), 5000));
        list.getAdapter().getView(1, null, list).findViewById(R.id.imgbtn_call).performClick();
        assertEquals("13900000031", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_title));
        ShadowDialog.getLatestDialog().dismiss();

        // Follow-up of the leave-word: intention, date, amounts in 万 and a remark.
        list.performItemClick(null, 1, 0);
        Activity info = follow(screen);
        assertTrue(info instanceof MyShareLeavewordsInfoActivity);
        assertTrue(idleUntil(() -> "意向了解".equals(text(info, R.id.tv_intention)), 5000));
        assertEquals("湖北武汉", text(info, R.id.tv_investaddress));
        info.findViewById(R.id.ll_intention).performClick();
        // Intention index 2 is saved as 3, and date month argument 2 shows as 3.
        pick(2);
        info.findViewById(R.id.ll_appointment_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 2, 8);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "2027-3-8".equals(text(info, R.id.tv_appointment_time)), 1000));
        ((EditText) info.findViewById(R.id.edit_contract_amount)).setText("2345.6789"); // four decimals: exact to the 元
        ((EditText) info.findViewById(R.id.edit_payments_amount)).setText("0.5");
        ((EditText) info.findViewById(R.id.edit_remark)).setText("约了下周考察");
        // 2345.6789 万 is saved as 23456789 元 and 0.5 万 as 5000. No area was picked, so the region
        // stays 1801, the province and city the detail already showed.
        info.findViewById(R.id.btn_save).performClick();
        assertTrue(idleUntil(info::isFinishing, 5000));
        JsonObject saved = stored("leaveWords", "id", "601");
        assertEquals(23456789, saved.get("contractAmount").getAsDouble(), 0.01);
        assertEquals(5000, saved.get("paymentsAmount").getAsDouble(), 0.01);
        assertEquals("2027-3-8", saved.get("appointmentTime").getAsString());
        assertEquals(3, saved.get("intentionDegree").getAsInt());
        assertEquals("1801", saved.get("regionId").getAsString());
        assertEquals("约了下周考察", saved.get("remark").getAsString());

        // Saved elsewhere with only the province 湖北, it reopens showing just the province.
        java.util.Map<String, Object> province = new java.util.HashMap<>();
        // Updates record 601 directly through ApiClient with only the province id. The one-element
        // array lets the callback store the reply from inside a lambda.
        province.put("regionId", "18");
        String[] reply = new String[1];
        com.bravavex.shengyijie.activity.model.net.ApiClient.getInstance().put(app(), "leave_words/601", province, r -> reply[0] = r);
        assertTrue(idleUntil(() -> reply[0] != null, 5000));
        list.performItemClick(null, 1, 0);
        Activity again = follow(screen);
        // Reopened, the detail shows just the province name.
        assertTrue(idleUntil(() -> "湖北".equals(text(again, R.id.tv_investaddress)), 5000));
    }
}
