package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.RecomendProListActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A push notification the person opens leads to the project, or to the recommended list of an advert. */
public class PushTest extends AppTestBase {

    @After
    public void forgetFootprint() {
        // The footprint store is a process-wide singleton: leave it as found.
        app().settingsModel.deleteProject("102");
    }

    /** The broadcast the push service sends to the app's receiver, with the notification's extras. */
    private static Intent push(String action, String extras) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(action).addCategory(pkg).setPackage(pkg).putExtra(JPushInterface.x, extras);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openedNotificationsOpenTheProjectOrTheAdvertsList() throws Exception {
        assertNull(push(JPushInterface.g, "{\"pro_id\":\"102\"}"));

        Intent project = push(JPushInterface.h_2, "{\"pro_id\":\"102\",\"adver_id\":\"502\"}");
        assertEquals(ProjectInfoActivity.class.getName(), project.getComponent().getClassName());
        assertEquals("102", project.getStringExtra("projectid"));
        assertTrue((project.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        final ProjectInfoActivity info = start(ProjectInfoActivity.class, project);
        assertTrue(idleUntil(() -> info.findViewById(R.id.wv_3g).getVisibility() == View.VISIBLE, 5000));

        Intent advert = push(JPushInterface.h_2, "{\"adver_id\":\"501\"}");
        assertEquals(RecomendProListActivity.class.getName(), advert.getComponent().getClassName());
        assertEquals("501", advert.getStringExtra("adver_id"));
        assertTrue(advert.getBooleanExtra("isPush", false));
        // The advert's list, by its id, as its banner shows it.
        final RecomendProListActivity list = start(RecomendProListActivity.class, advert);
        final ListView rows = list.findViewById(R.id.lv_special_list);
        assertTrue(idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 5000));
        assertEquals("", ((TextView) list.findViewById(R.id.base_title)).getText().toString());
    }
}
