/*
 * Drives the home screen (MainActivity) end to end under Robolectric. Each test starts it with a
 * faked device location and waits until the location label and the first page of top projects have
 * loaded. It then clicks through to the screens that follow and checks what they show, or which
 * project id they were started with. The helpers share the `main` controller, so a test can pause
 * and resume the home screen to make it show state changed elsewhere, such as a new city or a
 * login. `idleUntil`, `follow`, `start`, `server`, `app` and `loginAs` are inherited, and the
 * expected counts and ids follow the data `server` hands out.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.ChooseLocationActivity;
import com.bravavex.shengyijie.activity.view.activity.HotProjectActivity;
import com.bravavex.shengyijie.activity.view.activity.HotProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.RecomendProListActivity;
import com.bravavex.shengyijie.activity.view.activity.SearchActivity;
import com.bravavex.shengyijie.activity.view.activity.WebActivity;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shengyijie.bravavex.com.letterlistview.SectionListView;

/** The home tab: its location, banners, hot image, catalogs and top projects, each from the start. */
public class HomeTabTest extends AppTestBase {

    /**
     * Controller of the home screen built by the latest startMain call; tests pause and resume
     * through it after changing the city or logging in, and the home tab then shows the new state.
     */
    private ActivityController<MainActivity> main;

    /**
     * Expects the district label that the location used by default in these tests yields.
     */
    private Activity startMain() {
        return startMain("[江岸区]");
    }

    /**
     * Clearing the first-launch flag before building means the first-launch path is not taken. The
     * method then waits up to ten seconds each for the label to equal `located` and for the
     * top-project list to hold exactly 10 rows; either timeout fails the calling test here.
     */
    private Activity startMain(String located) {
        app().getPrefsStore().setFirstLaunch(false);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        final Activity screen = main.get();
        // `located` is the bracketed form the label uses, for example "[五华区]".
        assertTrue(idleUntil(() -> located.equals(location(screen)), 10000));
        assertTrue(idleUntil(() -> count(screen, R.id.project_list) == 10, 10000));
        return screen;
    }

    private static String location(Activity screen) {
        return ((TextView) screen.findViewById(R.id.fragment_context).findViewById(R.id.tv_location)).getText().toString();
    }

    /**
     * Gives 0 when the view is absent or has no adapter yet, so polling before data arrives does
     * not throw. Where a list shows a load-more footer, the footer counts as one more row.
     */
    private static int count(Activity screen, int listId) {
        AdapterView<?> list = (AdapterView<?>) screen.findViewById(listId);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The next screen, which must be the given one. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) throws ClassNotFoundException {
        // `follow` yields the activity most recently started from `from`, or null when none was
        // started, which the assertion reports with the source screen's name.
        Activity next = follow(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(type, next.getClass());
        return (T) next;
    }

    /** The first city of a row of cities (located or hot) in the picker's list. */
    private static String gridCity(ListView list, int position) {
        // Builds a fresh row view from the adapter at `position` and reads its inner grid's first
        // city. The tests use position 1 for the located row and 3 for the hot row. It gives null
        // while that grid is still empty.
        GridView grid = (GridView) list.getAdapter().getView(position, null, list).findViewById(R.id.grid_hotcity);
        return grid.getAdapter().getCount() == 0 ? null : ((data.AreaData) grid.getAdapter().getItem(0)).areaName;
    }

    /**
     * Depth-first search through the view tree; it returns the first WebView found, or null if
     * there is none. It serves screens whose WebView is not looked up by id here.
     */
    static WebView webViewIn(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = webViewIn(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /**
     * Project screens carry their project id in the "projectid" extra, which the tests compare.
     */
    private static String projectOf(Activity info) {
        return info.getIntent().getStringExtra("projectid");
    }

    @Test
    public void locationOpensTheCityPickerAndTheChosenCityComesBack() throws Exception {
        // A device in Kunming, named as the geocoder names it.
        TencentLocationManager.setLocation(new TencentLocation(25.04, 102.71, "云南省", "昆明市", "五华区", "云南省昆明市五华区"));
        // The label is expected to show the district from the faked location.
        Activity home = startMain("[五华区]");
        home.findViewById(R.id.fragment_context).findViewById(R.id.tv_location).performClick();
        final ChooseLocationActivity picker = next(home, ChooseLocationActivity.class);

        // Located city (五华区), hot cities, then one section per initial letter.
        final ListView cities = ((SectionListView) picker.findViewById(R.id.list_city)).getListView();
        assertTrue(idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 8, 10000));
        // The located row fills in only once the location arrives, so it is polled, while the hot
        // row at position 3 is asserted at once.
        assertTrue(idleUntil(() -> "五华区".equals(gridCity(cities, 1)), 5000));
        assertEquals("上海", gridCity(cities, 3));

        // Search: 昆明 found in area.db, chosen, the search and the picker close; the home tab shows it.
        picker.findViewById(R.id.base_search).performClick();
        SearchActivity search = next(picker, SearchActivity.class);
        ((EditText) search.findViewById(R.id.base_search)).setText("昆明");
        ListView found = (ListView) search.findViewById(R.id.common_list);
        // The search filters as the text is set, so its first result is checked without waiting.
        assertEquals("昆明", ((data.AreaData) found.getAdapter().getItem(0)).areaName);
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        // The chosen city is stored as area id "2501" before the picker hears back.
        assertEquals("2501", app().getPrefsStore().getAreaId());
        // Robolectric does not pass results back on its own, so the search's pending request is
        // answered here with RESULT_OK; the picker then finishes itself.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        // Pausing and resuming makes the home tab show the stored city.
        main.pause().resume();
        assertEquals("[昆明]", location(home));

        // Again: a hot city tapped in its grid (上海).
        home.findViewById(R.id.fragment_context).findViewById(R.id.tv_location).performClick();
        final ChooseLocationActivity again = next(home, ChooseLocationActivity.class);
        ListView list = ((SectionListView) again.findViewById(R.id.list_city)).getListView();
        ((GridView) list.getAdapter().getView(3, null, list).findViewById(R.id.grid_hotcity)).performItemClick(null, 0, 0);
        assertTrue(again.isFinishing());

        main.pause().resume();
        assertEquals("[上海]", location(home));
    }

    @Test
    public void bannersCycleAndOpenTheirScreensAndTheHotImageOpensHotProjects() throws Exception {
        Activity home = startMain();
        final ViewPager banners = (ViewPager) home.findViewById(R.id.main_baner);
        assertTrue(idleUntil(() -> banners.getAdapter() != null && banners.getAdapter().getCount() > 0, 5000));
        // Five seconds of main-looper time advance the pager by exactly one page.
        int first = banners.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(first + 1, banners.getCurrentItem());

        // Banner 501 (act_type 1): its project list; a row opens the project.
        ((View) banners.getAdapter().instantiateItem(banners, 0)).performClick();
        final RecomendProListActivity special = next(home, RecomendProListActivity.class);
        assertEquals("春季餐饮加盟推荐", ((TextView) special.findViewById(R.id.base_title)).getText().toString());
        // The list for this banner holds two projects, and row 1 is project 106.
        assertTrue(idleUntil(() -> count(special, R.id.lv_special_list) == 2, 5000));
        ((ListView) special.findViewById(R.id.lv_special_list)).performItemClick(null, 1, 0);
        assertEquals("106", projectOf(next(special, ProjectInfoActivity.class)));

        // Banner 502 (act_type 2): the project itself.
        ((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
        assertEquals("102", projectOf(next(home, ProjectInfoActivity.class)));

        // The hot image: 二炮营 projects; a row opens the project.
        home.findViewById(R.id.img_hot_project).performClick();
        final HotProjectActivity hot = next(home, HotProjectActivity.class);
        assertTrue(idleUntil(() -> count(hot, R.id.project_list) == 2, 5000));
        ((ListView) hot.findViewById(R.id.project_list)).performItemClick(null, 1, 0);
        assertEquals("104", projectOf(next(hot, ProjectInfoActivity.class)));

        // The two web screens show the URL they are given.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), HotProjectInfoActivity.class).putExtra("sharedlinks", server.baseUrl() + "share/hot/104");
        // The hot web screen loads its "sharedlinks" extra into the WebView with id wv_3g.
        HotProjectInfoActivity hotInfo = start(HotProjectInfoActivity.class, page);
        assertEquals(server.baseUrl() + "share/hot/104", shadowOf((WebView) hotInfo.findViewById(R.id.wv_3g)).getLastLoadedUrl());
        Intent web = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", server.baseUrl() + "page/102.html");
        WebActivity webScreen = start(WebActivity.class, web);
        // WebActivity's WebView is found by searching the decor view.
        assertEquals(server.baseUrl() + "page/102.html", shadowOf(webViewIn(webScreen.getWindow().getDecorView())).getLastLoadedUrl());
        // Left while the page still loads, the screen closes its loading dialog.
        org.robolectric.android.controller.ActivityController<WebActivity> leaving = Robolectric.buildActivity(WebActivity.class, web).setup();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        leaving.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void aCatalogOpensItsPagedProjectListWithCatalogTabs() throws Exception {
        Activity home = startMain();
        ((GridView) home.findViewById(R.id.type_grid)).performItemClick(null, 0, 0);
        final Activity list = next(home, com.bravavex.shengyijie.activity.view.activity.ProjectListActivity.class);
        // Six catalog tabs; 餐饮 holds 11 projects, ten a page (the list's footer is one more row).
        assertEquals(6, count(list, R.id.project_list_grid));
        // At least 11 rows means the first page of 10 plus the footer.
        assertTrue(idleUntil(() -> count(list, R.id.project_list_list) >= 11, 10000));
        final ListView rows = (ListView) list.findViewById(R.id.project_list_list);
        // Selecting row 10 brings the list's end into view, which loads the next page: 11 projects
        // plus the footer make 12.
        rows.setSelection(10);
        assertTrue(idleUntil(() -> count(list, R.id.project_list_list) == 12, 10000));

        // The 教育 tab: one project, which a tap opens.
        ((GridView) list.findViewById(R.id.project_list_grid)).performItemClick(null, 2, 0);
        // Two rows are the one project plus the footer.
        assertTrue(idleUntil(() -> count(list, R.id.project_list_list) == 2, 10000));
        rows.performItemClick(null, 0, 0);
        assertEquals("102", projectOf(next(list, ProjectInfoActivity.class)));
    }

    @Test
    public void topProjectsLoadMoreOnScrollAndOpenTheProject() throws Exception {
        final Activity home = startMain();
        android.widget.ScrollView scroll = ((com.lee.pullrefresh.ui.PullToRefreshScrollView) home.findViewById(R.id.scroll_view)).getRefreshableView();
        // Scrolling to the bottom of the scroll view's content loads more top projects, 12 in all,
        // and row 11, the last, is project 113.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        assertTrue(idleUntil(() -> count(home, R.id.project_list) == 12, 10000));
        ((ListView) home.findViewById(R.id.project_list)).performItemClick(null, 11, 0);
        assertEquals("113", projectOf(next(home, ProjectInfoActivity.class)));
    }

    @Test
    public void searchFindsProjectsPerKeystrokeAndOpensOne() throws Exception {
        Activity home = startMain();
        home.findViewById(R.id.fragment_context).findViewById(R.id.base_search).performClick();
        final Activity search = next(home, com.bravavex.shengyijie.activity.view.activity.SearchProjectActivity.class);
        EditText field = (EditText) search.findViewById(R.id.base_search);
        // Each keystroke searches (the list's footer is one more row).
        field.setText("麻");
        // Two rows are one match plus the footer.
        assertTrue(idleUntil(() -> count(search, R.id.common_list) == 2, 10000));
        field.setText("一碗");
        final ListView found = (ListView) search.findViewById(R.id.common_list);
        // The count alone could still be the previous search's, so the first item's id is also
        // checked to know the new search has finished.
        assertTrue(idleUntil(() -> count(search, R.id.common_list) == 2
                && "108".equals(((data.ProjectListNewData) found.getAdapter().getItem(0)).pro_id), 10000));
        found.performItemClick(null, 0, 0);
        assertEquals("108", projectOf(next(search, ProjectInfoActivity.class)));
    }

    /** Taps an item of the catalog popup that was shown last. */
    private static void pickFromPopup(int position) {
        // The popup reuses the grid id of the city picker's rows.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((GridView) popup.getContentView().findViewById(R.id.grid_hotcity)).performItemClick(null, position, 0);
    }

    /** Picks a row of the list dialog shown last and confirms it. */
    private static void pickFromListDialog(int position) {
        // The dialog may show only after its data loads, so it is polled until both the dialog and
        // its list exist; btn_right confirms the pick.
        assertTrue(idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listview) != null, 5000));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.listview)).performItemClick(null, position, 0);
        dialog.findViewById(R.id.btn_right).performClick();
    }

    @Test
    public void anInvestorUserOpensTheCustomersFiltersThemAndDownloads() throws Exception {
        Activity home = startMain();
        View icon = home.findViewById(R.id.fragment_context).findViewById(R.id.base_right_img);
        // Without a logged-in user the customers icon stays hidden.
        assertEquals(View.INVISIBLE, icon.getVisibility());
        // A principal logs in over the app (as from the me tab): back on the home tab, the icon shows.
        main.pause();
        // Logging in between pause and resume lets the resumed home tab show the icon.
        assertTrue(loginAs("13800000001"));
        main.resume();
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        final Activity investors = next(home, com.bravavex.shengyijie.activity.view.activity.InvestorsActivity.class);

        // Two regions: the person picks 武汉; its two customers (the list's footer is one more row).
        pickFromListDialog(0);
        // Three rows are the two customers plus the footer.
        assertTrue(idleUntil(() -> count(investors, R.id.lv_investor) == 3, 10000));

        // Amount 10-20万, then all amounts and industry 餐饮.
        investors.findViewById(R.id.ll_investment).performClick();
        // Position 1 is the 10-20万 amount, and two rows are one customer plus the footer.
        pickFromPopup(1);
        assertTrue(idleUntil(() -> count(investors, R.id.lv_investor) == 2, 10000));
        investors.findViewById(R.id.ll_investment).performClick();
        // Position 4 is all amounts, which brings back both customers.
        pickFromPopup(4);
        assertTrue(idleUntil(() -> count(investors, R.id.lv_investor) == 3, 10000));
        investors.findViewById(R.id.ll_industry).performClick();
        pickFromPopup(0);
        // Industry 餐饮 leaves one customer, and the name check shows the new filter has been
        // applied.
        assertTrue(idleUntil(() -> count(investors, R.id.lv_investor) == 2
                && "刘洋".equals(((data.InvestorData) ((ListView) investors.findViewById(R.id.lv_investor)).getAdapter().getItem(0)).customerName), 10000));

        // Check all, download: the customer leaves the list, and the server no longer offers it.
        ((android.widget.CheckBox) investors.findViewById(R.id.cb_all_invest)).setChecked(true);
        investors.findViewById(R.id.btn_download).performClick();
        // One row left means only the footer remains after the download.
        assertTrue(idleUntil(() -> count(investors, R.id.lv_investor) == 1, 10000));
        assertEquals("下载成功，请去我的下载客户中查看", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // It is now the first of the user's downloaded customers.
        Class<? extends Activity> downloaded = com.bravavex.shengyijie.activity.view.activity.user.MyDownloadCustomerActivity.class;
        final Activity mine = start(downloaded, new Intent(RuntimeEnvironment.getApplication(), downloaded));
        // Past the list's load-more footer, which is counted too.
        assertTrue(idleUntil(() -> count(mine, R.id.slide_listView) > 1
                && "刘洋".equals(((data.CustomerData) ((ListView) mine.findViewById(R.id.slide_listView)).getAdapter().getItem(0)).customerName), 10000));

        // Industry 全部, listed once and last: 武汉's other customer.
        investors.findViewById(R.id.ll_industry).performClick();
        // The industry popup lists 7 items; position 6, the last, is 全部.
        assertEquals(7, ((GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.grid_hotcity)).getAdapter().getCount());
        pickFromPopup(6);
        assertTrue(idleUntil(() -> count(investors, R.id.lv_investor) == 2, 10000));

        // The region button: 上海 has one customer.
        investors.findViewById(R.id.base_right_img).performClick();
        pickFromListDialog(1);
        assertTrue(idleUntil(() -> count(investors, R.id.lv_investor) == 2
                && "周杰".equals(((data.InvestorData) ((ListView) investors.findViewById(R.id.lv_investor)).getAdapter().getItem(0)).customerName), 10000));
    }

    @Test
    public void aDiscoverRowOpensItsArticle() throws Exception {
        final Activity main = startMain();
        ((android.widget.RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_find);
        assertTrue(idleUntil(() -> count(main, R.id.find_list) == 11, 10000));
        ((ListView) main.findViewById(R.id.find_list)).performItemClick(null, 0, 0);
        Activity article = next(main, com.bravavex.shengyijie.activity.view.activity.FindDetailActivity.class);
        assertEquals("2024年餐饮加盟趋势解读", ((TextView) article.findViewById(R.id.find_detail_title)).getText().toString());
        assertEquals("2024-03-18", ((TextView) article.findViewById(R.id.find_detail_date)).getText().toString());
        // The article body is loaded with loadDataWithBaseURL, so it is read from the WebView's
        // shadow rather than from a URL.
        String page = shadowOf((WebView) article.findViewById(R.id.find_detail_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("今年餐饮加盟市场呈现小店型、快周转的特点"));
    }
}
