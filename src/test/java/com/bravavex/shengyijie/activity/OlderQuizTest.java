/*
 * Robolectric tests drive the question screens against an in-process ReplacementServer. Each test
 * logs in through AppTestBase, starts an activity, and waits with idleUntil for the asynchronous
 * loads. Where a click opens another screen, the test continues in the activity that follow
 * returns. Assertions check two things: the UI, through adapter items, view text and visibility,
 * and the server's private "store" JSON, read by reflection. Checking the store proves that each
 * praise, question or answer actually reached the server. Questions asked during a test show up at
 * index 0 of the store's "questions" array.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.bean.BusinessQuizListBean;
import com.bravavex.shengyijie.fragment.QuizListFragment;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** 生意难题: the question list, praising one, and asking a new one. */
public class OlderQuizTest extends AppTestBase {

    /**
     * Reads the server's private "store" field by reflection and returns element index of its
     * "questions" array. A new question lands at index 0, so every index after it refers to a
     * different question once a test has asked one.
     */
    private JsonObject question(int index) throws Exception {
        Field store = ReplacementServer.class.getDeclaredField("store");
        store.setAccessible(true);
        return ((JsonObject) store.get(server)).getAsJsonArray("questions").get(index).getAsJsonObject();
    }

    /**
     * Covers one account end to end: paging, a praise, a rejected empty ask, then a real ask.
     */
    @Test
    public void problemsListPraisesAndAsks() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000001"));
        final BusinessProblemsActivity list = start(BusinessProblemsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessProblemsActivity.class));
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull)).getRefreshableView();
        // The adapter stays null until the first page arrives, so a non-null adapter means the
        // load has finished.
        assertTrue(idleUntil(() -> rows.getAdapter() != null, 5000));
        // The first page of 10 of the 11 questions, with the load-more footer.
        assertEquals(10, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertEquals(1, rows.getFooterViewsCount());
        assertEquals("奶茶店选址看什么？", ((BusinessQuizListBean) rows.getAdapter().getItem(0)).getTitle());

        // Praise the first question.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.quiz_item_praise).performClick();
        // The praise runs asynchronously; the row's bean only turns isPraise to 1 after the server
        // answers.
        assertTrue(idleUntil(() -> ((BusinessQuizListBean) rows.getAdapter().getItem(0)).getIsPraise() == 1, 5000));
        // The server records the praise under the logged-in account's user id.
        assertEquals("10001", question(0).getAsJsonArray("praisedBy").get(0).getAsString());

        // Ask: the title is required; the new question comes back to the top of the list.
        list.findViewById(R.id.business_quiz_submit).performClick();
        // The cast holds only if the submit button on the list opened the ask screen.
        AskQustionActivity ask = (AskQustionActivity) follow(list);
        ask.findViewById(R.id.ask_qustion_submit).performClick();
        // Submitting with an empty title is refused with this toast, and the screen stays open.
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.quistion_title)).setText("开面馆要多少钱？");
        ((EditText) ask.findViewById(R.id.quistion_content)).setText("二线城市，五十平米");
        // Choosing this button makes the stored question type 1, as checked below; the other
        // button gives type 0 in the tab test.
        ask.findViewById(R.id.ask_qustion_makebusiness).performClick();
        ask.findViewById(R.id.ask_qustion_submit).performClick();
        // Waiting for isFinishing means the server accepted the question and the ask screen closed
        // itself.
        assertTrue(idleUntil(ask::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(ask).getResultCode());
        assertEquals("开面馆要多少钱？", question(0).get("title").getAsString());
        assertEquals(1, question(0).get("type").getAsInt());
        // The result is delivered by hand with request code 1001; without this call the list never
        // hears about the new question.
        list.onActivityResult(1001, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        BusinessQuizListBean top = (BusinessQuizListBean) rows.getAdapter().getItem(0);
        assertEquals("开面馆要多少钱？", top.getTitle());
        assertEquals("张伟", top.getName());
        assertEquals("开面馆要多少钱？",
                ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.quiz_item_title)).getText().toString());
    }

    /**
     * Empties the store's questions first, so the list starts out showing its none_list
     * placeholder.
     */
    @Test
    public void askingIntoAnEmptyListShowsTheQuestion() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000001"));
        Field store = ReplacementServer.class.getDeclaredField("store");
        store.setAccessible(true);
        ((JsonObject) store.get(server)).add("questions", new com.google.gson.JsonArray());
        final BusinessProblemsActivity list = start(BusinessProblemsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessProblemsActivity.class));
        // With no questions, none_list is shown, and the pull list is expected to be visible again
        // only after the ask.
        assertTrue(idleUntil(() -> list.findViewById(R.id.none_list).getVisibility() == android.view.View.VISIBLE, 5000));

        list.findViewById(R.id.business_quiz_submit).performClick();
        AskQustionActivity ask = (AskQustionActivity) follow(list);
        ((EditText) ask.findViewById(R.id.quistion_title)).setText("开面馆要多少钱？");
        ask.findViewById(R.id.ask_qustion_submit).performClick();
        assertTrue(idleUntil(ask::isFinishing, 5000));
        // Only a title is set, with no content, and the question is still accepted; the result
        // then has to bring back the hidden list.
        list.onActivityResult(1001, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull)).getRefreshableView();
        assertEquals(android.view.View.VISIBLE, list.findViewById(R.id.pull).getVisibility());
        assertEquals("开面馆要多少钱？", ((BusinessQuizListBean) rows.getAdapter().getItem(0)).getTitle());
    }

    /**
     * The question id 999 is not in the store, so the detail load never fills the screen.
     */
    @Test
    public void detailButtonsWaitForTheQuestion() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000001"));
        // A question the server does not know: its detail never comes, and share and 解答 do nothing.
        final BusinessQuizDetailActivity detail = start(BusinessQuizDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessQuizDetailActivity.class).putExtra("questionid", "999"));
        detail.findViewById(R.id.ll_quiz_ibtn2).performClick();
        detail.findViewById(R.id.ll_quiz_ibtn3).performClick();
        // A null next-started intent shows that neither the share click nor the answer click
        // opened any screen.
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Runs as the second account, so stored answers and praises carry that account's id.
     */
    @Test
    public void detailAnswersAndAnswerList() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000002"));
        final BusinessProblemsActivity list = start(BusinessProblemsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessProblemsActivity.class));
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pull)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter() != null, 5000));
        // Clicks position 1. The opened detail is the question whose store entry is question(1),
        // which the later store checks rely on.
        rows.performItemClick(null, 1, 1);
        final BusinessQuizDetailActivity detail = (BusinessQuizDetailActivity) follow(list);
        final TextView title = (TextView) detail.findViewById(R.id.quiz_content);
        // The title text is empty until the detail arrives, so its expected value marks the end of
        // the load.
        assertTrue(idleUntil(() -> "加盟费一般多少合适？".equals(title.getText().toString()), 5000));
        assertEquals("阅读(12人)", ((TextView) detail.findViewById(R.id.quiz_consulting)).getText().toString());
        assertEquals("解答", ((TextView) detail.findViewById(R.id.quiz_ibtn3)).getText().toString());

        // Answer it: the answer is kept and the list reloads with it.
        ((EditText) detail.findViewById(R.id.quiz_detail_answer)).setText("一般三到五万");
        detail.findViewById(R.id.send_btn).performClick();
        // After sending, the answer-count label changes from 解答 to "1" and both answerList and
        // totalCount reach 1. The test waits for all three, so the reload has finished before it
        // reads the list.
        assertTrue(idleUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.quiz_ibtn3)).getText().toString())
                && detail.answerList.size() == 1 && detail.totalCount == 1, 5000));
        assertEquals("一般三到五万", detail.answerList.get(0).getContent());
        assertEquals("李娜", detail.answerList.get(0).getName());
        JsonObject kept = question(1).getAsJsonArray("answers").get(0).getAsJsonObject();
        // The stored answer carries the poster's user id, not a display name.
        assertEquals("10002", kept.get("userId").getAsString());

        // Praise it.
        detail.findViewById(R.id.ll_quiz_ibtn1).performClick();
        // Praising from the detail turns the praise-count label into "1", and the store gains
        // exactly one praisedBy entry.
        assertTrue(idleUntil(() -> "1".equals(((TextView) detail.findViewById(R.id.quiz_ibtn1)).getText().toString()), 5000));
        assertEquals(1, question(1).getAsJsonArray("praisedBy").size());

        // The answer list: the one answer, then a second posted there goes on top.
        detail.findViewById(R.id.ll_quiz_ibtn3).performClick();
        final AnswerListActivity answers = (AnswerListActivity) follow(detail);
        // answers is null before the first load, which is why it is checked before its size.
        assertTrue(idleUntil(() -> answers.answers != null && answers.answers.size() == 1, 5000));
        assertEquals("解答(1)", answers.titleView.getText().toString());
        ((EditText) answers.findViewById(R.id.answer_quiz_et)).setText("看品牌");
        answers.findViewById(R.id.send_btn).performClick();
        // A new answer goes to index 0, and the title count rises from 解答(1) to 解答(2).
        assertTrue(idleUntil(() -> answers.answers.size() == 2, 5000));
        assertEquals("看品牌", answers.answers.get(0).getContent());
        assertEquals("解答(2)", answers.titleView.getText().toString());
        assertEquals(2, question(1).getAsJsonArray("answers").size());
    }

    /**
     * Question 11 starts with no answers, so this covers the first post into an empty answer list.
     */
    @Test
    public void firstAnswerInTheAnswerListShows() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000002"));
        final AnswerListActivity answers = start(AnswerListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class).putExtra("questionid", "11"));
        assertTrue(idleUntil(() -> answers.answers != null, 5000));
        EditText input = (EditText) answers.findViewById(R.id.answer_quiz_et);
        input.setText("先看人流");
        answers.findViewById(R.id.send_btn).performClick();
        // The input is cleared once the send succeeds, so an empty field marks completion.
        assertTrue(idleUntil(() -> input.getText().length() == 0, 5000));
        assertEquals("解答(1)", answers.titleView.getText().toString());
        // The pull list must be visible after the first answer, even though it started out empty.
        assertEquals(android.view.View.VISIBLE, answers.findViewById(R.id.answer_pulllist).getVisibility());
        ListView rows = ((PullToRefreshListView) answers.findViewById(R.id.answer_pulllist)).getRefreshableView();
        assertEquals("先看人流", ((com.bravavex.shengyijie.bean.BusinessQuizAnswerBean) rows.getAdapter().getItem(0)).getContent());
    }

    /** The questions a tab shows. */
    private static java.util.List<BusinessQuizListBean> shown(QuizListFragment tab) {
        // Collects the rows of a tab. It returns an empty list while the fragment has no view yet,
        // so idleUntil conditions stay false instead of throwing. It keeps only
        // BusinessQuizListBean items.
        java.util.List<BusinessQuizListBean> out = new java.util.ArrayList<>();
        if (tab.getView() == null) return out;
        ListView rows = ((PullToRefreshListView) tab.getView().findViewById(R.id.quiz_list_pull)).getRefreshableView();
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof BusinessQuizListBean) out.add((BusinessQuizListBean) rows.getAdapter().getItem(i));
        }
        return out;
    }

    /**
     * Tab index 0 lists every question and tab index 2 lists only type-1 questions; a question
     * asked from this screen must appear at the top of the first tab.
     */
    @Test
    public void quizTabsListByTypeAndTakeANewQuestion() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000003"));
        final BusinessQuizFragmentActivity screen = start(BusinessQuizFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessQuizFragmentActivity.class));
        final QuizListFragment all = (QuizListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        // Also waits for the progress dialog to close, so the first load is fully done before tabs
        // change.
        assertTrue(idleUntil(() -> shown(all).size() == 10 && !screen.progressDialog.isShowing(), 5000));
        screen.findViewById(R.id.business_quiz_title_text3).performClick();
        // Runs the pending main-thread work so the pager switches pages and builds the third tab's
        // fragment before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final QuizListFragment make = (QuizListFragment) ((android.support.v4.app.FragmentPagerAdapter)
                ((android.support.v4.view.ViewPager) screen.findViewById(R.id.business_quiz_pager)).getAdapter()).getItem(2);
        assertTrue(idleUntil(() -> shown(make).size() == 5, 5000));
        for (BusinessQuizListBean quiz : shown(make)) assertEquals(1, quiz.getType());

        screen.findViewById(R.id.business_quiz_title_text1).performClick();
        screen.findViewById(R.id.business_quiz_submit).performClick();
        AskQustionActivity ask = (AskQustionActivity) follow(screen);
        ((EditText) ask.findViewById(R.id.quistion_title)).setText("摆摊卖什么好？");
        // This choice stores the question as type 0, as checked after the result.
        ask.findViewById(R.id.ask_qustion_findbusiness).performClick();
        ask.findViewById(R.id.ask_qustion_submit).performClick();
        assertTrue(idleUntil(ask::isFinishing, 5000));
        // Here the result goes back through receiveResult with the intent that was started for
        // result, instead of a direct onActivityResult call.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
        assertEquals("摆摊卖什么好？", shown(all).get(0).getTitle());
        assertEquals(0, question(0).get("type").getAsInt());
    }

    @Test
    public void myQuestionsAndMyAnswers() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000002"));
        final MyQustionOrAnswerActivity asked = start(MyQustionOrAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyQustionOrAnswerActivity.class));
        assertEquals("我的提问", ((TextView) asked.findViewById(R.id.share_collect_title)).getText().toString());
        final ListView rows = ((PullToRefreshListView) asked.findViewById(R.id.pull_praise_list)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter() != null, 5000));
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals("加盟费一般多少合适？", ((BusinessQuizListBean) rows.getAdapter().getItem(0)).getTitle());
        // Clicking row 0 starts the detail screen with that question's id, "10", as the questionid
        // extra.
        rows.performItemClick(null, 0, 0);
        Intent detail = shadowOf(asked).getNextStartedActivity();
        assertEquals(BusinessQuizDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10", detail.getStringExtra("questionid"));

        // The "type" extra 1 switches to answered questions; this account has none, so the empty
        // view and its text show.
        final MyQustionOrAnswerActivity answered = start(MyQustionOrAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyQustionOrAnswerActivity.class).putExtra("type", 1));
        assertTrue(idleUntil(() -> answered.findViewById(R.id.pull_praise_none).getVisibility() == android.view.View.VISIBLE, 5000));
        assertEquals("您还没有评论过任何问题", ((TextView) answered.findViewById(R.id.tv_none_text)).getText().toString());
    }

    /**
     * On this detail screen, row 0 is the question itself and answers follow it, so a count of 1
     * means no answers yet.
     */
    @Test
    public void questionDetailPagesAnswersAndTakesOne() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000001"));
        final QustionDetailActivity detail = start(QustionDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QustionDetailActivity.class).putExtra("questionid", "9"));
        final ListView rows = ((PullToRefreshListView) detail.findViewById(R.id.quiz_detail_scroll)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter() != null, 5000));
        assertEquals("县城适合做什么生意？", ((BusinessQuizListBean) rows.getAdapter().getItem(0)).getTitle());
        assertEquals(1, rows.getAdapter().getCount());

        EditText input = (EditText) detail.findViewById(R.id.quiz_detail_answer);
        input.setText("开个快递驿站");
        // The answer is sent through the keyboard's send action; no button is clicked.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        // The answer lands in row 1 after the question, and the input is cleared once it is saved.
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 2 && input.getText().length() == 0, 5000));
        assertEquals("开个快递驿站", ((com.bravavex.shengyijie.bean.BusinessQuizAnswerBean) rows.getAdapter().getItem(1)).getContent());
        // Question 9 sits at store index 2, and its answer is saved under the logged-in account's
        // id.
        assertEquals("10001", question(2).getAsJsonArray("answers").get(0).getAsJsonObject().get("userId").getAsString());
    }
}
