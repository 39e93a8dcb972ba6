/*
 * Robolectric tests drive the video school screens against ReplacementServer. The tests cover the
 * video list, the kind menu returned as an activity result, and a video's comments. List contents
 * are read through rows, which skips the header and footer wrapping of the pull lists. A new
 * comment is expected at the top of the list, under the logged-in user's name, and in the server's
 * store, which is read by reflection.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.bean.BusinessSchoolCommentBean;
import com.bravavex.shengyijie.bean.BusinessSchoolListBean;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/** 生意学院: the videos, the kind menu, a video's comments and adding one. */
public class OlderSchoolTest extends AppTestBase {

    /**
     * A list with header or footer views wraps its adapter in HeaderViewListAdapter. Unwrapping
     * makes getCount and getItem see only data rows, with positions starting at 0.
     */
    private static ListAdapter rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    @Test
    public void videosKindsAndComments() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000001"));
        final BusinessSchoolActivity school = start(BusinessSchoolActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessSchoolActivity.class));
        final ListView videos = ((PullToRefreshListView) school.findViewById(R.id.business_school_list)).getRefreshableView();
        // Waits for both the videos and the three kinds, since the menu opened next is built from
        // kindData.
        assertTrue(idleUntil(() -> videos.getAdapter() != null && school.kindData.size() == 3, 5000));
        assertEquals(3, rows(videos).getCount());
        assertEquals("小店如何做会员", ((BusinessSchoolListBean) rows(videos).getItem(0)).getTitle());

        // The kind menu: the server's kinds and 收藏; a kind comes back as the chosen type, and the list shows that kind.
        school.findViewById(R.id.project_menu).performClick();
        VideoKindDialog kinds = (VideoKindDialog) follow(school);
        ListView kindList = (ListView) kinds.findViewById(R.id.lv_xy_classify);
        assertEquals(3, kindList.getAdapter().getCount());
        // The menu's third entry is 收藏; each entry is a map read through its "typename" key.
        assertEquals("收藏", ((Map<?, ?>) kindList.getAdapter().getItem(2)).get("typename"));
        kindList.performItemClick(null, 0, 0);
        // Picking a kind closes the dialog at once, before any server call.
        assertTrue(kinds.isFinishing());
        // The dialog's result goes back to the school screen through receiveResult with the intent
        // it was started with.
        shadowOf(school).receiveResult(shadowOf(school).getNextStartedActivityForResult().intent,
                shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
        // Position 0 in the menu gives selectedType 1, and the video list then reloads with only
        // the 2 videos of that kind.
        assertEquals(1, school.selectedType);
        assertTrue(idleUntil(() -> rows(videos).getCount() == 2, 5000));
        assertEquals("开店选址三要点", ((BusinessSchoolListBean) rows(videos).getItem(0)).getTitle());

        // A video's comments, and one more.
        rows(videos).getView(0, null, videos).findViewById(R.id.school_item_comment).performClick();
        // The comment button of a row opens the comment screen for that row's video.
        final BusinessSchoolCommentActivity comments = (BusinessSchoolCommentActivity) follow(school);
        final ListView list = ((PullToRefreshListView) comments.findViewById(R.id.bs_comment_pulllist)).getRefreshableView();
        assertTrue(idleUntil(() -> list.getAdapter() != null && rows(list).getCount() == 1, 5000));
        assertEquals("讲得实在", ((BusinessSchoolCommentBean) rows(list).getItem(0)).getContent());
        assertEquals("王强", ((BusinessSchoolCommentBean) rows(list).getItem(0)).getName());
        ((EditText) comments.findViewById(R.id.answer_quiz_et)).setText("学到了");
        comments.findViewById(R.id.send_btn).performClick();
        assertTrue(idleUntil(() -> rows(list).getCount() == 2, 5000));
        // The new comment is placed at index 0 and shows the logged-in user's name.
        assertEquals("学到了", ((BusinessSchoolCommentBean) rows(list).getItem(0)).getContent());
        assertEquals("张伟", ((BusinessSchoolCommentBean) rows(list).getItem(0)).getName());
        Field store = ReplacementServer.class.getDeclaredField("store");
        store.setAccessible(true);
        // The first video of the filtered list is entry 1 of the store's "videos" array, and the
        // new comment sits first in its "comments".
        JsonObject video = ((JsonObject) store.get(server)).getAsJsonArray("videos").get(1).getAsJsonObject();
        assertEquals("学到了", video.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());

        // The first comment on a video with none shows in place of 暂无评论.
        rows(videos).getView(1, null, videos).findViewById(R.id.school_item_comment).performClick();
        final BusinessSchoolCommentActivity first = (BusinessSchoolCommentActivity) follow(school);
        final ListView firstList = ((PullToRefreshListView) first.findViewById(R.id.bs_comment_pulllist)).getRefreshableView();
        // The second filtered video has no comments, so the 暂无评论 placeholder answer_none_list is
        // visible before posting.
        assertTrue(idleUntil(() -> first.findViewById(R.id.answer_none_list).getVisibility() == View.VISIBLE, 5000));
        ((EditText) first.findViewById(R.id.answer_quiz_et)).setText("第一条");
        first.findViewById(R.id.send_btn).performClick();
        assertTrue(idleUntil(() -> firstList.getAdapter() != null && rows(firstList).getCount() == 1, 5000));
        // After the first comment, the placeholder is hidden and the input is cleared.
        assertEquals(View.GONE, first.findViewById(R.id.answer_none_list).getVisibility());
        assertEquals("", ((EditText) first.findViewById(R.id.answer_quiz_et)).getText().toString());
    }
}
