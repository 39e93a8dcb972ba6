/*
 * Runs the 生意考察 screen against the test server as user 10001. The week pager's lists load their
 * meetings, and a meeting's detail screen shows its facts, related projects, favourite state,
 * sign-up count and share dialog. The detail screen is opened once by a row tap and once directly
 * by invest_id 701, so the favourite must have come back from the server. Sign-up goes through the
 * leave-word screen, whose result is delivered back by hand.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.activity.view.activity.ProjectLeaveWordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** 生意考察 and 招商会介绍: the weeks' meetings, a meeting's introduction, favourite, sign-up and share. */
public class OlderMeetingsTest extends AppTestBase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The title a person reads on the week list's row (row 0 is the list's header). */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_title)).getText().toString();
    }

    /**
     * Each page of the pager holds its own pull-to-refresh list; the wait is for an exact count of
     * meetings plus one for the header, so extra rows fail too.
     */
    private static ListView week(Activity screen, int page, int meetings) {
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.vPager);
        ListView list = ((PullToRefreshListView) pager.getChildAt(page).findViewById(R.id.business_information_lv)).getRefreshableView();
        assertTrue(idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == meetings + 1, 5000));
        return list;
    }

    @Test
    public void weeksListTheirMeetingsAndAMeetingTakesFavouriteAndSignUp() throws Exception {
        app().getPrefsStore().setUserId("10001");
        InvestInspectActivityNew inspect = start(InvestInspectActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestInspectActivityNew.class));
        ListView thisWeek = week(inspect, 0, 2);
        // Row 1 is the first meeting, just past the header.
        assertEquals("蜀香麻辣烫武汉招商会", title(thisWeek, 1));
        // The next-week tab brings up page 1, whose list holds one meeting.
        inspect.findViewById(R.id.tv_nextweek).performClick();
        assertEquals("启智少儿英语招商考察", title(week(inspect, 1, 1), 1));

        thisWeek.performItemClick(null, 1, 1);
        InvestMeetingInfoActivity meeting = (InvestMeetingInfoActivity) follow(inspect);
        // sign_number stays empty until the meeting's data arrives, so its text is polled before
        // any field is read.
        assertTrue(idleUntil(() -> text(meeting, R.id.sign_number).length() > 0, 5000));
        assertEquals("蜀香麻辣烫武汉招商会", text(meeting, R.id.inspect_tuiguangyu_tv));
        assertEquals("武汉市江汉区解放大道688号", text(meeting, R.id.inspect_address_tv));
        assertEquals("36", text(meeting, R.id.sign_number));
        assertTrue(idleUntil(() -> ((ListView) meeting.findViewById(R.id.listview_more_project)).getCount() == 3, 5000));

        // Favourite: kept by the server, so the meeting opens again as a favourite.
        meeting.findViewById(R.id.project_collect).performClick();
        // liked and invest are fields of the screen, read directly rather than through its views.
        assertTrue(idleUntil(() -> meeting.liked, 5000));
        InvestMeetingInfoActivity again = start(InvestMeetingInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvestMeetingInfoActivity.class).putExtra("invest_id", "701"));
        assertTrue(idleUntil(() -> again.invest != null, 5000));
        // The second screen starts with nothing but invest_id, so its liked state can only come
        // from what the server returns.
        assertTrue(again.liked);

        // Sign-up: a word left through the leave-word screen signs the user up.
        meeting.findViewById(R.id.apply_meeting_icon).performClick();
        Intent leaveWord = shadowOf(meeting).getNextStartedActivity();
        assertEquals(ProjectLeaveWordActivity.class.getName(), leaveWord.getComponent().getClassName());
        // The leave-word screen is started with project 101, the meeting's project, not with the
        // meeting id 701.
        assertEquals("101", leaveWord.getStringExtra("project_id"));
        // Robolectric does not run the leave-word screen here, so its result, carrying the word
        // left, is handed to the meeting screen under the request code it waits on.
        shadowOf(meeting).receiveResult(leaveWord, 10004, new Intent().putExtra("leavecontent", "我想参加"));
        // The sign-up count goes from 36 to 37 once the server takes the sign-up.
        assertTrue(idleUntil(() -> text(meeting, R.id.sign_number).equals("37"), 5000));

        meeting.findViewById(R.id.project_share).performClick();
        // Only that a dialog was created is checked.
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
