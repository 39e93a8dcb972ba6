package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.bravavex.shengyijie.activity.view.activity.BusinessEvaluationActivity;
import com.bravavex.shengyijie.activity.view.activity.BusinessTestQuestionActivity;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.user.BusinessTestResultDetailActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyTestReportActivity;
import com.bravavex.shengyijie.activity.view.activity.user.NewBusinessTestResultActivity;
import com.bravavex.shengyijie.activity.view.activity.user.SubLoginActivity;
import com.bravavex.shengyijie.activity.view.widget.FigureView;

import data.TestQuestionItemData;
import data.TestResultData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The business test from the discover tab: questions, result, report detail, and the list of my reports. */
public class BusinessTestTest extends AppTestBase {

    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** Ticks the item at the position on the shown question. */
    private static void choose(Activity questions, int position) {
        ListView list = (ListView) questions.findViewById(R.id.listview);
        list.getAdapter().getView(position, null, list).findViewById(R.id.check_layout).performClick();
    }

    /** The title of the index row at the position among the nine rows under the header. */
    private static String indexTitle(ListView rows, int position) {
        int at = rows.getHeaderViewsCount() + position;
        return ((android.widget.TextView) rows.getAdapter().getView(at, null, rows).findViewById(R.id.range)).getText().toString();
    }

    private static String itemName(ListAdapter adapter, int position) {
        return ((TestQuestionItemData) adapter.getItem(position)).item_name;
    }

    @Test
    public void takeTheTestSeeTheReportAndManageMyReports() throws Exception {
        assertTrue(loginAs("13800000001"));
        app().getPrefsStore().setFirstLaunch(false);
        final Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_find);
        assertTrue(idleUntil(() -> main.findViewById(R.id.test) != null, 5000));
        main.findViewById(R.id.test).performClick();
        Activity entry = follow(main);
        assertTrue(entry instanceof BusinessEvaluationActivity);
        entry.findViewById(R.id.btn_start_test).performClick();
        final Activity questions = follow(entry);
        assertTrue(questions instanceof BusinessTestQuestionActivity);

        assertTrue(idleUntil(() -> "您的年龄段是？".equals(text(questions, R.id.question_text)), 5000));
        assertEquals("第1题/共4题", text(questions, R.id.title));
        choose(questions, 0); // 25岁以下
        assertTrue(idleUntil(() -> "第2题/共4题".equals(text(questions, R.id.title)), 5000));
        // Back, then 取消 on the leave dialog: the test goes on at the second question.
        questions.onBackPressed();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        choose(questions, 2);
        // The province question: the four hot cities first, then the others by initial.
        assertTrue(idleUntil(() -> "第3题/共4题".equals(text(questions, R.id.title)), 5000));
        assertEquals(View.VISIBLE, questions.findViewById(R.id.hot_city_tv).getVisibility());
        ListAdapter provinces = ((ListView) questions.findViewById(R.id.listview)).getAdapter();
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < provinces.getCount(); i++) order.append(itemName(provinces, i)).append(' ');
        assertEquals("北京 重庆 上海 天津 广东 湖北 浙江 ", order.toString());
        choose(questions, 5);
        assertTrue(idleUntil(() -> "第4题/共4题".equals(text(questions, R.id.title)), 5000));
        choose(questions, 2);

        // The answers are sent; the short result opens.
        assertTrue(idleUntil(questions::isFinishing, 5000));
        final Activity result = follow(questions);
        assertTrue(result instanceof NewBusinessTestResultActivity);
        assertTrue(text(result, R.id.test_content).contains("成长阶段"));

        // The detail: report text, and one row per index under the header.
        result.findViewById(R.id.report_detail_btn).performClick();
        final Activity detail = follow(result);
        assertTrue(detail instanceof BusinessTestResultDetailActivity);
        final ListView rows = (ListView) detail.findViewById(R.id.common_list);
        // ... and the recommended projects in the footer.
        assertTrue(idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11, 5000));
        assertTrue(((ListView) detail.findViewById(R.id.listview)).getAdapter().getCount() > 0);
        assertTrue(text(detail, R.id.content).contains("成长阶段"));
        assertTrue(text(detail, R.id.business_figure_percent).contains("%"));
        // The energy row follows the age answer: 旺盛 for 25岁以下 (充沛 for 25-35岁 in the other test).
        assertEquals("旺盛", indexTitle(rows, 3));

        // My reports: the earlier one and this one; the earlier one is deleted.
        final Activity reports = start(MyTestReportActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTestReportActivity.class));
        final ListView list = (ListView) reports.findViewById(R.id.common_list);
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 3, 5000));
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("3月", ((android.widget.TextView) first.findViewById(R.id.tv_month)).getText().toString());
        first.findViewById(R.id.tv_delete).performClick();
        assertTrue(idleUntil(() -> list.getAdapter().getCount() == 2, 5000));
        final ListView again = (ListView) start(MyTestReportActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyTestReportActivity.class)).findViewById(R.id.common_list);
        assertTrue(idleUntil(() -> again.getAdapter().getCount() == 2, 5000));
        // The header starts another test.
        reports.findViewById(R.id.tv_giveanswer).performClick();
        assertEquals(BusinessEvaluationActivity.class.getName(), shadowOf(reports).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDetailAsksForLoginWhenLoggedOut() throws Exception {
        // The test taken logged out (25-35岁, 3年以上, 湖北, 20万以上).
        String answers = "[{\"question_value\":\"1\",\"item_value\":\"2\"},{\"question_value\":\"2\",\"item_value\":\"3\"},"
                + "{\"question_value\":\"3\",\"item_value\":\"17\"},{\"question_value\":\"4\",\"item_value\":\"3\"}]";
        TestResultData bean = new TestResultData();
        bean.report_id = new org.json.JSONObject(HttpApi.post("mobile_syj_mine/submitTest", "user_id", "", "test_answer", answers).getJson())
                .getJSONObject("msg").getString("report_id");
        bean.stage_title = "成长阶段";
        bean.report_content = "您已处于成长阶段。";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewBusinessTestResultActivity.class)
                .putExtra("result", bean).putExtra("json_value", "{}");
        Activity result = start(NewBusinessTestResultActivity.class, intent);
        result.findViewById(R.id.report_detail_btn).performClick();
        Intent login = shadowOf(result).getNextStartedActivityForResult().intent;
        assertEquals(SubLoginActivity.class.getName(), login.getComponent().getClassName());

        // Logged in from there, the screen opens the detail and closes.
        assertTrue(loginAs("13800000001"));
        shadowOf(result).receiveResult(login, 1001, null);
        assertTrue(result.isFinishing());
        final Activity detail = follow(result);
        assertTrue(detail instanceof BusinessTestResultDetailActivity);
        // The report is found by its id; its invest bar is the money answer, the radar on FigureView's 0-5 scale.
        final ListView rows = (ListView) detail.findViewById(R.id.common_list);
        assertTrue(idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 11, 5000));
        assertTrue(text(detail, R.id.invest_figure_percent).contains("75%"));
        assertEquals("充沛", indexTitle(rows, 3));
        java.lang.reflect.Field values = FigureView.class.getDeclaredField("figureValues");
        values.setAccessible(true);
        float[] radar = (float[]) values.get(detail.findViewById(R.id.figureview));
        assertEquals(5f, radar[1], 0.01f); // 投资指数: the largest amount
        assertEquals(5f / 7, radar[10], 0.01f); // 地利指数: the first of seven provinces
    }
}
