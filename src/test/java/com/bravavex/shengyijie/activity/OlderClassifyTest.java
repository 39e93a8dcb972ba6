/*
 * Drives the industry screens against the test server and checks what they show. The first test
 * picks 餐饮 on the industry grid and follows to its detail list. It then scrolls page by page to
 * all eleven projects, opens and closes a filter drop-down, and checks that a row tap starts the
 * project screen with that row's id. The second test opens the tabbed industry screen at tab 2,
 * waits for that tab's list, then switches to tab 3 through the drop-down of all tabs. Lists fill
 * in later, so each count is polled with idleUntil before any row is read.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshListView;
import business.street.project.widget.LazyViewPager;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** 行业分类: the industry grid opens an industry's projects; the nine tabs show theirs. */
public class OlderClassifyTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String name(ListView list, int position) {
        // Builds the row straight from the adapter rather than reading a laid-out child, so a row
        // works even when it is not on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.pro_name)).getText().toString();
    }

    @Test
    public void industryGridOpensTheIndustrysProjects() throws Exception {
        TypeMoreActivity grid = start(TypeMoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), TypeMoreActivity.class));
        assertEquals("行业分类", text(grid, R.id.tv_business));
        GridView types = grid.findViewById(R.id.gv_type);
        assertEquals("餐饮", ((TextView) types.getAdapter().getView(3, null, types)).getText().toString());
        // Clicks position 3, the cell just checked to read 餐饮, so the detail screen that opens
        // must be that industry's.
        types.performItemClick(null, 3, 3);
        TypeDetailActivity detail = (TypeDetailActivity) follow(grid);
        assertEquals("餐饮", text(detail, R.id.tv_business));
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.type_detail_lv)).getRefreshableView();
        // A list with a footer counts it in its adapter, so footers are subtracted to count
        // project rows; the adapter can still be null before the first page arrives.
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() > 0, 5000));
        assertEquals("蜀香麻辣烫", name(list, 0));
        // Scrolled on, the pages follow one another: the eleven of 餐饮, each once.
        assertTrue(idleUntil(() -> {
            // Each poll moves the selection onto the last row, the load-more footer, which asks
            // for the next page; the polls repeat this until the rows reach exactly eleven.
            list.setSelection(list.getCount() - 1);
            return list.getAdapter().getCount() - list.getFooterViewsCount() == 11;
        }, 5000));
        assertEquals("米线大王", name(list, 10));

        // A filter tab opens its drop-down; a tap on the shade closes it and loads again.
        detail.findViewById(R.id.well_konwn_wine_tab_one_tv).performClick();
        View filter = detail.findViewById(R.id.filter_layout);
        assertEquals(View.VISIBLE, filter.getVisibility());
        // The touch is dispatched to filter_layout itself; after it the layout is GONE and the
        // list reloads, which the next wait covers.
        filter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, filter.getVisibility());
        assertTrue(idleUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() > 0, 5000));

        list.performItemClick(null, 0, 0);
        Intent project = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProjectInfoActivity.class.getName(), project.getComponent().getClassName());
        // The extra holds the id as a string; 101 belongs to the row at position 0 after the
        // reload.
        assertEquals("101", project.getStringExtra("projectid"));
    }

    @Test
    public void nineTabsShowTheirIndustriesProjects() {
        MoreClassifyActivity screen = start(MoreClassifyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreClassifyActivity.class).putExtra("id", 2));
        LazyViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("餐饮", pager.getAdapter().getPageTitle(2));
        // The list lives in the view of the tab's fragment, which is reached through the pager's
        // adapter, not in the activity's own layout.
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.category_list);
        // The whole industry: its eleven projects.
        assertTrue(idleUntil(() -> list.getCount() == 11, 5000));
        assertEquals("蜀香麻辣烫", name(list, 0));

        // The drop-down of all tabs picks 服装.
        screen.findViewById(R.id.iv_edit_cate).performClick();
        // The drop-down is a PopupWindow, not part of the layout, so it is found through
        // Robolectric's record of the latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_left_2).performClick();
        // Picking 服装 in the popup moves the pager from tab 2 to tab 3, whose own list then loads
        // its single project.
        assertEquals(3, pager.getCurrentItem());
        ListView clothes = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.category_list);
        assertTrue(idleUntil(() -> clothes.getCount() == 1, 5000));
        assertEquals("衣见倾心女装", name(clothes, 0));
    }
}
