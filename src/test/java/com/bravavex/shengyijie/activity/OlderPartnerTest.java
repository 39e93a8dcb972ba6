/*
 * Walks the 生意合伙 flow as user 10003 against the test server. The list of two partnerships is
 * narrowed to one by the province filter, and its detail loads with no comments. A comment sent
 * from the detail comes back with the user's name. The apply screen refuses a submit until it has
 * both a message and a type. Its result is passed to the detail screen by hand, and the stored
 * application is then read from the server's private store by reflection.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import business.street.project.libpull.PullToRefreshListView;

import com.bravavex.shengyijie.bean.PartnerCommentBean;
import com.bravavex.shengyijie.bean.PartnerShipListBean;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** 生意合伙: the filtered list, a partnership's detail and comments, applying to join. */
public class OlderPartnerTest extends AppTestBase {

    @Test
    public void filterDetailCommentAndApply() throws Exception {
        app().getSessionData(); // opened by the start path's location lookup; the friend list the login fetches goes there
        assertTrue(loginAs("13800000003"));
        final BusinessPartnershipActivity list = start(BusinessPartnershipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BusinessPartnershipActivity.class));
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.type_detail_lv)).getRefreshableView();
        assertTrue(idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));

        // Province filter: 湖北 leaves the Wuhan partnership.
        list.findViewById(R.id.well_konwn_wine_tab_one_rl).performClick();
        // The drop-down's first child is the province list, reached by position rather than by id.
        ListView provinces = (ListView) ((LinearLayout) list.findViewById(R.id.show_layout)).getChildAt(0);
        // Position 16 is the row that, as the next check shows, sets the tab label to 湖北.
        provinces.performItemClick(null, 16, 16);
        assertEquals("湖北", ((TextView) list.findViewById(R.id.well_konwn_wine_tab_one_tv)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.filter_layout).getVisibility());
        // The filter reloads the list, which drops from two rows to one.
        assertTrue(idleUntil(() -> rows.getAdapter().getCount() == 1, 5000));
        assertEquals("武汉奶茶店找合伙人", ((PartnerShipListBean) rows.getAdapter().getItem(0)).getTitle());

        // Its detail, a comment on it.
        rows.performItemClick(null, 0, 0);
        final BusinessPartnerDetailActivity detail = (BusinessPartnerDetailActivity) follow(list);
        final ListView detailList = (ListView) detail.findViewById(R.id.listview);
        // partnerDetail and comments are fields of the detail screen; both must be set before the
        // views are checked.
        assertTrue(idleUntil(() -> detail.partnerDetail != null && detail.comments != null, 5000));
        assertEquals("武汉奶茶店找合伙人", ((TextView) detail.findViewById(R.id.patner_detail_title)).getText().toString());
        assertEquals("20万启动金", ((TextView) detail.findViewById(R.id.tv_patner_initial_capital)).getText().toString());
        // With no comments yet, the no-comments view is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_comments).getVisibility());
        ((EditText) detail.findViewById(R.id.et)).setText("我在武汉");
        detail.findViewById(R.id.send_btn).performClick();
        assertTrue(idleUntil(() -> detail.comments.size() == 1, 5000));
        // The detail list wraps its adapter to hold a header, so the comment is item 0 of the
        // wrapped adapter.
        assertEquals("我在武汉", ((PartnerCommentBean) ((HeaderViewListAdapter) detailList.getAdapter()).getWrappedAdapter().getItem(0)).getContent());
        // The comment carries the signed-in user's name.
        assertEquals("王强", detail.comments.get(0).getName());

        // Apply: a message and at least one type are needed.
        detail.findViewById(R.id.tv_patner_detail_six).performClick();
        ApplyPatnterActivity apply = (ApplyPatnterActivity) follow(detail);
        assertEquals("给李娜发送消息", ((TextView) apply.findViewById(R.id.tv_apply_name)).getText().toString());
        // Each refused submit is checked by its toast: first with no message, then with a message
        // but no type.
        apply.findViewById(R.id.business_quiz_submit).performClick();
        assertEquals("请输入您想说的话", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.quistion_content)).setText("我能管店");
        apply.findViewById(R.id.business_quiz_submit).performClick();
        assertEquals("请至少选择一个合伙类型！", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.checkBox3).performClick();
        apply.findViewById(R.id.business_quiz_submit).performClick();
        // On the third submit, with checkBox3 ticked, the screen finishes.
        assertTrue(idleUntil(apply::isFinishing, 5000));
        // The detail screen started the apply screen for a result; Robolectric does not pass
        // results between screens, so the apply screen's result code and intent are delivered
        // here.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent,
                shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        // With the result in, the detail shows ll_patner_detail_seven.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_patner_detail_seven).getVisibility());

        // The server keeps its data in a private JsonObject field, which reflection reads to see
        // what was sent.
        Field store = ReplacementServer.class.getDeclaredField("store");
        store.setAccessible(true);
        // partners[0] is the one partnership applied to, and applies[0] is the application just
        // made.
        JsonObject sent = ((JsonObject) store.get(server)).getAsJsonArray("partners").get(0).getAsJsonObject()
                .getAsJsonArray("applies").get(0).getAsJsonObject();
        assertEquals("10003", sent.get("userId").getAsString());
        // checkBox3 is stored as type "3", the first entry of the types array.
        assertEquals("3", sent.getAsJsonArray("types").get(0).getAsString());
        assertEquals("我能管店", sent.get("content").getAsString());
    }
}
