/*
 * Checks the older list screens against the test server. Each screen opens with one extra, waits
 * for its first page, pages on by scrolling to the footer, and is checked for what a tapped row
 * starts. The helpers work together. rows polls until a pull-to-refresh list holds enough data
 * rows, and scrolledToEnd keeps pulling pages until an exact count. staysAtEnd shows that no
 * further page is fetched, and tap clicks a row and returns the intent it started. Pull-to-refresh
 * is driven both by touch gestures and by setRefreshing, and one test changes server state through
 * post before reading the likes list.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.WebActivity;
import com.bravavex.shengyijie.activity.view.activity.user.InformationDetailsNewActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import data.BusinessInfoDetailData;

/** The older list screens: each lists its rows from the server, pages on, and opens a row's detail. */
public class OlderListsTest extends AppTestBase {

    /**
     * Sets a single int extra on the intent for the given screen class, because each screen reads
     * a different key; x with 0 is passed where no particular key is checked.
     */
    private static <T extends Activity> T open(Class<T> type, String key, int value) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value));
    }

    /** The list of the screen's pull-to-refresh view, once it holds at least the given number of rows (a page holds 3). */
    private static ListView rows(Activity screen, int ptrId, int count) {
        // Searches from the decor view so that the same lookup serves activities and, through the
        // View overload, the fragment views of a pager.
        return rows(screen.getWindow().getDecorView(), ptrId, count);
    }

    private static ListView rows(View screen, int ptrId, int count) {
        ListView list = ((PullToRefreshListView) screen.findViewById(ptrId)).getRefreshableView();
        // Counts data rows as the adapter count less footers, since a ListView with a footer wraps
        // its adapter and counts the footer too; >= lets a caller wait for a lower bound, such as
        // 3 for the first page.
        boolean ok = idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() >= count, 5000);
        // On timeout the message shows what was loaded, as count-footers, or none while the
        // adapter is still unset.
        assertTrue("rows: " + (list.getAdapter() == null ? "none" : list.getAdapter().getCount() + "-" + list.getFooterViewsCount()), ok);
        return list;
    }

    /** The list once scrolled on, page after page, to the given number of rows. */
    private static ListView scrolledToEnd(ListView list, int count) {
        assertTrue(idleUntil(() -> {
            // Selecting the last row brings the footer into view, which requests the next page;
            // repeating this on each poll walks page by page, so 14 rows take five pages of three
            // (3, 6, 9, 12, 14).
            list.setSelection(list.getCount() - 1);
            // Uses == rather than >=, so a list that goes past the expected total fails.
            return list.getAdapter().getCount() - list.getFooterViewsCount() == count;
        }, 5000));
        return list;
    }

    /** Once all rows are held, the list asks for no page past the last: its rows stay unchanged while it rests at the end. */
    private static void staysAtEnd(ListView list) {
        // A one-element array lets the anonymous observer raise a counter that the lambda below
        // reads.
        int[] changes = {0};
        list.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        list.setSelection(list.getCount() - 1);
        // Waits only 1000 and expects the wait to fail: any change notified on the adapter in that
        // time would mean another page came in.
        assertFalse(idleUntil(() -> changes[0] > 0, 1000));
    }

    /** The title a person reads on the row. */
    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView title = row.findViewById(R.id.item_title);
        // Row layouts differ between screens: item_title is read where the row has it, otherwise
        // pro_name.
        return (title != null ? title : (TextView) row.findViewById(R.id.pro_name)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity screen, ListView list, int position) {
        list.performItemClick(null, position, position);
        // Returns null when the click started nothing, which one test relies on for the footer
        // row.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void subjectListPagesOnAndOpensAProject() {
        AdvertisingActivity screen = open(AdvertisingActivity.class, "from", 5);
        assertEquals("创业必看", text(screen, R.id.tv_business));
        // Four projects of 创业必看: a page of three, then the rest as the footer comes into view.
        ListView list = rows(screen, R.id.pull_small, 3);
        assertEquals("蜀香麻辣烫", title(list, 0));
        // Scrolling to the footer fetches the second page, whose single row brings the total to
        // four.
        list.setSelection(list.getCount() - 1);
        rows(screen, R.id.pull_small, 4);
        assertEquals("邻里便利店", title(list, 3));
        // A pull from the top loads the first page again and ends the refresh.
        PullToRefreshListView pull = screen.findViewById(R.id.pull_small);
        // Puts the list at its top, where the drag below begins a pull.
        list.setSelection(0);
        // A 400-pixel drag from y 100 to 500, then a release; the view is already refreshing
        // straight after the up event.
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 500, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 500, 0));
        assertTrue(pull.isRefreshing());
        assertTrue(idleUntil(() -> !pull.isRefreshing(), 5000));
        // After the refresh the list holds the first page again, starting with the same first row.
        assertEquals("蜀香麻辣烫", title(rows(screen, R.id.pull_small, 3), 0));
        Intent project = tap(screen, list, 1);
        assertEquals(ProjectInfoActivity.class.getName(), project.getComponent().getClassName());
        // Position 1 of the reloaded first page carries project id 103.
        assertEquals("103", project.getStringExtra("projectid"));
    }

    @Test
    public void projectListsShowTheirProjects() {
        // 人气推荐: most read first; 最新商机: newest first; 热门生意 the same as 人气.
        HotOrNewBusiness hot = open(HotOrNewBusiness.class, "type", 0);
        assertEquals("人气推荐", text(hot, R.id.title_top_name));
        ListView list = rows(hot, R.id.business_selection_list, 3);
        assertEquals("蜀香麻辣烫", title(list, 0));
        list.setSelection(list.getCount() - 1);
        // The second page brings the list to at least six rows before a row is tapped.
        rows(hot, R.id.business_selection_list, 6);
        assertEquals("102", tap(hot, list, 1).getStringExtra("projectid"));
        // Type 1 of the same screen is 最新商机, whose first row differs from that of 人气推荐.
        assertEquals("米线大王", title(rows(open(HotOrNewBusiness.class, "type", 1), R.id.business_selection_list, 3), 0));
        assertEquals("启智少儿英语", title(rows(open(BusinessSelectionActivity.class, "type", 1), R.id.business_selection_list, 3), 1));
        // 新奇特色 (type 1): two projects.
        DrinksOrNewActivity novel = open(DrinksOrNewActivity.class, "type", 1);
        assertEquals("新奇特色", text(novel, R.id.title_top_name));
        assertEquals("悦颜美容养生馆", title(rows(novel, R.id.business_selection_list, 2), 1));
        // 小本生意: the two smallest investment ranges, all 14 as the list scrolls on; a pull ends.
        SmallCapitalNewActivity small = open(SmallCapitalNewActivity.class, "type", 1);
        ListView smallList = rows(small, R.id.pull_small, 3);
        // A tap on the load-more footer opens nothing.
        assertEquals(1, smallList.getFooterViewsCount());
        // getCount minus one is the footer's position, past all data rows.
        assertEquals(null, tap(small, smallList, smallList.getCount() - 1));
        scrolledToEnd(smallList, 14);
        // With all 14 rows held, the list must fetch nothing more while it rests on the last row.
        staysAtEnd(smallList);
        assertEquals("衣见倾心女装", title(smallList, 1));
        assertEquals("103", tap(small, smallList, 1).getStringExtra("projectid"));
        PullToRefreshListView pull = small.findViewById(R.id.pull_small);
        // setRefreshing starts a refresh in code, with no gesture, and the wait covers the reload
        // it triggers.
        pull.setRefreshing();
        assertTrue(idleUntil(() -> !pull.isRefreshing(), 5000));
        // The pull reloads from the first page: fewer rows again, and the load-more footer is back.
        assertTrue(smallList.getAdapter().getCount() - smallList.getFooterViewsCount() < 14);
        assertEquals(1, smallList.getFooterViewsCount());
        // The older 小本生意 screen uses a different list id but reaches the same 14 rows and also
        // stops at the end.
        ListView older = scrolledToEnd(rows(open(SmallCapitalActivity.class, "type", 1), R.id.homepage_model_pulltorefreshlist, 3), 14);
        staysAtEnd(older);
        assertEquals("悦颜美容养生馆", title(older, 2));
    }

    @Test
    public void articleListsOpenTheArticleAndActivitiesTheirPage() {
        DailyRecommendActivity daily = open(DailyRecommendActivity.class, "DailyRecommend", 0);
        assertEquals("商机资讯", text(daily, R.id.title_txt));
        // Waits for twelve rows without any scrolling.
        ListView list = rows(daily, R.id.pull, 12);
        assertEquals("2024年餐饮加盟趋势解读", title(list, 0));
        Intent article = tap(daily, list, 0);
        assertEquals(InformationDetailsNewActivity.class.getName(), article.getComponent().getClassName());
        // The detail screen receives the whole row as a serializable BusinessInfoDetailData, not
        // just its id.
        assertEquals("1", ((BusinessInfoDetailData) article.getSerializableExtra("informationDetail")).info_id);
        // The article is found by that id: its page opens.
        InformationDetailsNewActivity opened = start(InformationDetailsNewActivity.class, article);
        android.webkit.WebView detail = opened.findViewById(R.id.webview_info);
        // The expected URL is built from the server base and the article id 1.
        assertTrue(idleUntil(() -> (Constants.managerBaseUrl + "info/1.html").equals(shadowOf(detail).getLastLoadedUrl()), 5000));
        // With the row's picture, its share button opens the share dialog.
        assertEquals(Constants.managerBaseUrl + "img/a1.png", ((BusinessInfoDetailData) article.getSerializableExtra("informationDetail")).infoLink);
        opened.findViewById(R.id.base_right_img).performClick();
        // Robolectric records the latest dialog; it must be showing, not just built.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        InfomationNewActivity tips = open(InfomationNewActivity.class, "x", 0);
        ListView tipList = rows(tips, R.id.business_infromation_list, 3);
        // The article list keeps one load-more footer while pages remain.
        assertEquals(1, tipList.getFooterViewsCount());
        tipList.setSelection(tipList.getCount() - 1);
        rows(tips, R.id.business_infromation_list, 6);
        // Row 1, tapped after the second page arrived, is the article with id 2, whose picture is
        // img/a2.png on the same server.
        BusinessInfoDetailData tip = (BusinessInfoDetailData) tap(tips, tipList, 1).getSerializableExtra("informationDetail");
        assertEquals("2", tip.info_id);
        assertEquals(Constants.managerBaseUrl + "img/a2.png", tip.infoLink);

        NewestActivity newest = open(NewestActivity.class, "NewestActivity", 0);
        ListView acts = rows(newest, R.id.pull, 3);
        assertEquals("春季餐饮加盟推荐", title(acts, 0));
        Intent page = tap(newest, acts, 0);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // An activity row opens a web page rather than a project; only the ending of the URL is
        // checked.
        assertTrue(page.getStringExtra("url").endsWith("/share/banner/501"));
    }

    @Test
    public void myListsShowTheUsersProjectsAndLikes() throws Exception {
        // Signed in as 张伟 (10001).
        app().getPrefsStore().setUserId("10001");
        MyProjectLsitActivity mine = open(MyProjectLsitActivity.class, "type", 0);
        assertEquals("我发起的项目", text(mine, R.id.title_top_name));
        assertEquals("启智少儿英语", title(rows(mine, R.id.my_project_list, 2), 1));
        MyProjectLsitActivity joined = open(MyProjectLsitActivity.class, "type", 1);
        // The joined list has no rows for this user, so the test waits for the empty view instead
        // of for rows.
        assertTrue(idleUntil(() -> joined.findViewById(R.id.null_project_list).getVisibility() == View.VISIBLE, 5000));
        assertEquals("您还没有加入过生意街项目", text(joined, R.id.tv_none_text));

        // Liked as the like button does; the list shows it with its likes.
        post("mobile_project/parse", "user_id=10001&pro_id=104");
        MyPraiseActivity praise = open(MyPraiseActivity.class, "x", 0);
        ListView liked = rows(praise, R.id.pull_praise_list, 1);
        assertEquals("木语整体家居", title(liked, 0));
        // The like count sits in pro_consulting of the row, which is built fresh from the adapter.
        TextView likes = liked.getAdapter().getView(0, null, liked).findViewById(R.id.pro_consulting);
        assertEquals("31人赞过", likes.getText().toString());
    }

    @Test
    public void rankingTabsListHotAndNewProjects() {
        HotListFragmentActivity screen = start(HotListFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotListFragmentActivity.class));
        assertEquals("精品排行", text(screen, R.id.tv_business));
        ViewPager pager = screen.findViewById(R.id.hot_list_pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // Each tab's list lives in its fragment's view, reached through the pager adapter, so rows
        // takes a View here.
        ListView hot = rows(tabs.getItem(0).getView(), R.id.business_list, 3);
        assertEquals("蜀香麻辣烫", title(hot, 0));
        // The tab label switches the pager to page 1, the second tab.
        screen.findViewById(R.id.tv_haoping).performClick();
        assertEquals(1, pager.getCurrentItem());
        ListView list = rows(tabs.getItem(1).getView(), R.id.business_list, 3);
        assertEquals("米线大王", title(list, 0));
        assertEquals("115", tap(screen, list, 1).getStringExtra("projectid"));
    }

    private static void post(String path, String form) throws Exception {
        // Posts straight to the test server's base URL, outside the app's own HTTP code.
        HttpURLConnection c = (HttpURLConnection) new URL(Constants.managerBaseUrl + path).openConnection();
        c.setDoOutput(true);
        // The body is UTF-8 and the header says so, so the server decodes the Chinese-free form
        // fields as written.
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and reads the status; any status but 200 fails the
        // test.
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }
}
