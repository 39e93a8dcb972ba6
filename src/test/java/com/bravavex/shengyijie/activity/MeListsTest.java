/*
 * Exercises the screens reached from the me tab's rows: collections and shares, leave messages,
 * footprints, products and received data. Most tests log in through openFromMeTab, which opens the
 * main screen, switches to the me tab, taps a row and follows the screen that tap started. Rows
 * that come from the server are checked against fixed counts and values. Rows that come from local
 * stores are seeded first through app().dataModel or app().settingsModel, then compared against
 * those stores. The helpers rows, text, project and info build the seed objects and read the lists
 * and labels.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.FootMarkActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCollectActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyLeaveMessageActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyProductActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ProductInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.user.ReceivedDatasActivity;
import com.bravavex.shengyijie.activity.view.activity.user.MyCollectorShareFragmentActivity;

import data.BusinessInfoDetailData;
import data.ProjectInfoData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The me tab's lists: collections and shares, leave messages, footprints, products, received data. */
public class MeListsTest extends AppTestBase {

    /** Logs in, opens the me tab and taps one of its rows; the screen it opens. */
    static Activity openFromMeTab(int rowId) throws ClassNotFoundException {
        // Login comes before the main screen starts, so the me tab is drawn in its logged-in
        // state.
        assertTrue(loginAs("13800000001"));
        app().getPrefsStore().setFirstLaunch(false);
        final Activity main = start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((RadioGroup) main.findViewById(R.id.tabs_rg)).check(R.id.rb_me);
        // The row is tapped only once it is both present and shown; tapping earlier would act on a
        // view that is not laid out yet.
        assertTrue(idleUntil(() -> main.findViewById(rowId) != null && main.findViewById(rowId).isShown(), 5000));
        main.findViewById(rowId).performClick();
        // follow returns the activity that the tap started from main.
        return follow(main);
    }

    /**
     * A null list or one without an adapter counts as zero, so idleUntil can start polling before
     * the list is inflated or filled.
     */
    static int rows(View list) {
        ListView l = (ListView) list;
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    /**
     * Casts to TextView, so it throws if the id is missing or is not a text view.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Builds only the project fields that the list rows read; the slogan and money are filler
     * values.
     */
    static ProjectInfoData project(String id, String name) {
        ProjectInfoData p = new ProjectInfoData();
        p.pro_id = id;
        p.pro_name = name;
        p.pro_slogan = "标语";
        p.pro_money = 1;
        return p;
    }

    /**
     * The image link is built from the id, so each article gets a distinct one.
     */
    static BusinessInfoDetailData info(String id, String title) {
        BusinessInfoDetailData i = new BusinessInfoDetailData();
        i.info_id = id;
        i.infoTitle = title;
        i.infoLink = "http://127.0.0.1/img/i" + id + ".png";
        return i;
    }

    @Test
    public void collectionsAndSharesAndPickingACollection() throws Exception {
        // The collection list comes from the server, which returns two rows for this user.
        final Activity collect = openFromMeTab(R.id.collect);
        assertTrue(collect instanceof MyCollectorShareFragmentActivity);
        assertEquals("我的收藏", text(collect, R.id.base_title));
        assertTrue(idleUntil(() -> rows(collect.findViewById(R.id.listview_mine_list)) == 2, 5000));
        // Its 招商会 tab turns to the meetings page, none collected yet.
        collect.findViewById(R.id.share_collect_two_layout).performClick();
        ViewPager collectPages = (ViewPager) collect.findViewById(R.id.share_collect_vPager);
        // Idles the main looper so the page change caused by the tab click takes effect before
        // getCurrentItem is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, collectPages.getCurrentItem());
        assertEquals("您还没有收藏过任何招商会", ((TextView) collectPages.getChildAt(1).findViewById(R.id.empty_text)).getText().toString());

        // My shares: the projects and articles this user shared, from the local share store.
        app().dataModel.saveShareProject("101", project("101", "蜀香麻辣烫"), "10001");
        // This share is saved under user 10002, so it must not appear in 10001's list; the count
        // at 205 holds only if rows are filtered by user.
        app().dataModel.saveShareProject("103", project("103", "衣见倾心女装"), "10002");
        app().dataModel.saveShareInfo("701", info("701", "小店如何做好会员营销"), "10001");
        // Extra type 1 makes the same activity show shares instead of collections, which the title
        // check confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectorShareFragmentActivity.class).putExtra("type", 1);
        final Activity shares = start(MyCollectorShareFragmentActivity.class, intent);
        assertEquals("我的分享", text(shares, R.id.base_title));
        ViewPager pages = (ViewPager) shares.findViewById(R.id.share_collect_vPager);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // (The share store is process-wide, so other runs' shares may be there too; only this user's show.)
        assertEquals(app().dataModel.getShareProjects("10001").size(), rows(pages.getChildAt(0).findViewById(R.id.listview_mine_list)));
        assertEquals(app().dataModel.getShareInfos("10001").size(), rows(pages.getChildAt(1).findViewById(R.id.listview_mine_list)));
        // Equality alone would pass with both sides zero, so this proves that the project saved
        // above is listed.
        assertTrue(rows(pages.getChildAt(0).findViewById(R.id.listview_mine_list)) >= 1);

        // Picking a collection returns it to the caller.
        final Activity pick = start(MyCollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class).putExtra("isSelect", true));
        final ListView list = (ListView) pick.findViewById(R.id.listview_mine_list);
        assertTrue(idleUntil(() -> rows(list) == 2, 5000));
        // In select mode, tapping row 1 marks it, and base_right_txt then confirms the choice. The
        // server's second collection is id 105.
        list.performItemClick(null, 1, 1);
        pick.findViewById(R.id.base_right_txt).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The pick comes back as a Bundle under the "bundle" extra, holding "id" and "title".
        Bundle picked = shadowOf(pick).getResultIntent().getBundleExtra("bundle");
        assertEquals("105", picked.getString("id"));
        assertEquals("悦颜美容养生馆", picked.getString("title"));
    }

    @Test
    public void leaveMessagesListTheProjectsAndOpenOne() throws Exception {
        // The projects are saved in the order 102 then 104. Since the list is newest first, row 0
        // is 104, which 236 checks.
        app().dataModel.saveLeaveProject("102", project("102", "启智少儿英语"));
        app().dataModel.saveLeaveProject("104", project("104", "木语整体家居"));
        final Activity screen = openFromMeTab(R.id.leaveword);
        assertTrue(screen instanceof MyLeaveMessageActivity);
        ListView list = (ListView) screen.findViewById(R.id.common_list);
        // Newest first (the store is process-wide, so earlier runs' rows may follow).
        assertEquals(app().dataModel.getLeaveProjects().size(), rows(list));
        assertTrue(rows(list) >= 2);
        // Tapping a row starts ProjectInfoActivity, passing the project's id as the "projectid"
        // extra.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProjectInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("104", opened.getStringExtra("projectid"));
    }

    @Test
    public void footprintsEditSelectAllAndDelete() throws Exception {
        // The footprint store is a process-wide singleton: start from an empty one.
        app().settingsModel.clearProjects();
        // Articles are deleted by id list, so the ids are collected first and deleted in one call
        // rather than while iterating.
        java.util.List<String> stored = new java.util.ArrayList<>();
        for (BusinessInfoDetailData i : app().settingsModel.loadInformations()) stored.add(i.info_id);
        app().settingsModel.deleteInformations(stored);
        for (String[] p : new String[][] {{"101", "蜀香麻辣烫"}, {"102", "启智少儿英语"}, {"103", "衣见倾心女装"}}) {
            // Three projects and two articles are seeded, so the expected counts are 3 and 2.
            app().settingsModel.saveProject(project(p[0], p[1]));
        }
        app().settingsModel.saveInformation(info("701", "小店如何做好会员营销"));
        app().settingsModel.saveInformation(info("702", "加盟前要做的三件事"));
        final FootMarkActivity screen = (FootMarkActivity) openFromMeTab(R.id.browse);
        ViewPager pages = (ViewPager) screen.findViewById(R.id.vPager);
        // The projects list is taken from the pager's last attached page; the loop at 269 later
        // picks the other page for articles.
        final ListView projects = (ListView) pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.listview);
        assertEquals(3, rows(projects));

        // Edit, tick one project and delete it.
        screen.findViewById(R.id.base_right_img).performClick();
        // Without a layout pass the ListView has no child views, and getChildAt(0) on the next
        // line would pass null.
        projects.layout(0, 0, 480, 800);
        // In edit mode a tap ticks the row rather than opening it, and the counter then reads
        // "(1)".
        projects.performItemClick(projects.getChildAt(0), 0, 0);
        assertEquals("(1)", text(screen, R.id.delete_foot_count));
        screen.findViewById(R.id.delete_foot_proj).performClick();
        // Deleting shrinks both the list and the stored footprints from 3 to 2.
        assertTrue(idleUntil(() -> rows(projects) == 2, 5000));
        assertEquals(2, app().settingsModel.loadProjects().size());

        // The article tab: edit, select all, delete.
        pages.setCurrentItem(1);
        // Idling lets the pager attach page 1 before its list is searched for.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView infos = null;
        // Any page whose list is not the projects list is taken as the article list; with two
        // attached pages, exactly one matches.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).findViewById(R.id.listview) != projects) infos = (ListView) pages.getChildAt(i).findViewById(R.id.listview);
        }
        assertEquals(2, rows(infos));
        screen.findViewById(R.id.base_right_img).performClick();
        // Select-all ticks both articles, so the delete at 275 empties the store, and the
        // empty-state view beside the list becomes visible.
        screen.findViewById(R.id.item_cb_all_invest).performClick();
        screen.findViewById(R.id.delete_foot_invest).performClick();
        assertEquals(0, app().settingsModel.loadInformations().size());
        assertEquals(View.VISIBLE, ((View) infos.getParent()).findViewById(R.id.ll_show_null).getVisibility());
    }

    @Test
    public void productsListOpenAndPick() throws Exception {
        final Activity screen = openFromMeTab(R.id.btn_product);
        assertTrue(screen instanceof MyProductActivity);
        final ListView list = (ListView) screen.findViewById(R.id.listview_mine_list);
        // The server returns two products for this user.
        assertTrue(idleUntil(() -> rows(list) == 2, 5000));
        list.performItemClick(null, 0, 0);
        // Row 0 opens ProductInfoActivity. Its title, description and investment range are filled
        // from the server, so the title is awaited before the others are read.
        final Activity product = follow(screen);
        assertTrue(product instanceof ProductInfoActivity);
        assertTrue(idleUntil(() -> "蜀香麻辣烫".equals(text(product, R.id.project_title)), 5000));
        assertEquals("小店面，大生意", text(product, R.id.project_desc));
        assertEquals("10-20万", text(product, R.id.tv_touzi));

        // Its search finds products by keyword and opens one.
        screen.findViewById(R.id.base_search).performClick();
        // The search screen opened from the list filters by keyword: 麻辣 leaves one row, and
        // tapping it starts a screen with id 101.
        final Activity search = follow(screen);
        ((EditText) search.findViewById(R.id.base_search)).setText("麻辣");
        assertTrue(idleUntil(() -> rows(search.findViewById(R.id.common_list)) == 1, 5000));
        ((ListView) search.findViewById(R.id.common_list)).performItemClick(null, 0, 0);
        assertEquals("101", shadowOf(search).getNextStartedActivity().getStringExtra("id"));

        // Picking one of my products returns it to the caller.
        final Activity pick = start(MyProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyProductActivity.class).putExtra("isSelect", true));
        final ListView picks = (ListView) pick.findViewById(R.id.listview_mine_list);
        assertTrue(idleUntil(() -> rows(picks) == 2, 5000));
        // With isSelect set, the confirm button base_right_txt is visible.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.base_right_txt).getVisibility());
        // Its search picks too, with 确定 shown.
        pick.findViewById(R.id.base_search).performClick();
        // The search opened in select mode shows the confirm button as well.
        assertEquals(View.VISIBLE, follow(pick).findViewById(R.id.base_right_txt).getVisibility());
        // Row 1 is product 102, so the result returned on confirm carries that id.
        picks.performItemClick(null, 1, 1);
        pick.findViewById(R.id.base_right_txt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals("102", shadowOf(pick).getResultIntent().getBundleExtra("bundle").getString("id"));

        // Picking from its search: the product found is returned.
        pick.findViewById(R.id.base_search).performClick();
        final Activity found = follow(pick);
        ((EditText) found.findViewById(R.id.base_search)).setText("麻辣");
        assertTrue(idleUntil(() -> rows(found.findViewById(R.id.common_list)) == 1, 5000));
        ((ListView) found.findViewById(R.id.common_list)).performItemClick(null, 0, 0);
        // Confirming in the search screen returns the found product itself, with its id and
        // content, as the screen's own result.
        found.findViewById(R.id.base_right_txt).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(found).getResultCode());
        assertEquals("101", shadowOf(found).getResultIntent().getBundleExtra("bundle").getString("id"));
        assertEquals("小店面，大生意", shadowOf(found).getResultIntent().getBundleExtra("bundle").getString("content"));
    }

    @Test
    public void receivedDataIsPaged() throws Exception {
        final Activity screen = openFromMeTab(R.id.btn_data);
        assertTrue(screen instanceof ReceivedDatasActivity);
        final ListView list = (ListView) screen.findViewById(R.id.lv_systeminfo);
        // Ten rows and the footer.
        assertTrue(idleUntil(() -> rows(list) == 11, 5000));
        // Scrolled to the footer, the rest is loaded.
        list.setSelection(10);
        // Idles so the selection set on the previous line is applied before the scroll event is
        // sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The list's scroll listener sits in a private field of AbsListView; reading it by
        // reflection lets the test send SCROLL_STATE_IDLE directly, which is what starts the next
        // page load.
        java.lang.reflect.Field f = android.widget.AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((android.widget.AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // 12 rows means one more data row arrived. Index 10 is that new row, placed just before
        // the footer.
        assertTrue(idleUntil(() -> rows(list) == 12, 5000));
        assertEquals("招商会日程", ((data.ReceivedData) list.getAdapter().getItem(10)).sharedTitle);
    }
}
