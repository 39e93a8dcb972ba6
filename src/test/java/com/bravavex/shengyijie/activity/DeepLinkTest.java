package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;
import com.bravavex.shengyijie.activity.view.activity.ProjectInfoActivity;
import com.bravavex.shengyijie.activity.view.activity.im.PersonInfosActivity;

import org.junit.Test;

/** syj:// links open the welcome screen and are handed on through MainActivity. */
public class DeepLinkTest extends AppTestBase {

    @Test
    public void projectLinkOpensTheProject() throws Exception {
        // With first launch cleared the link is expected to end on MainActivity, which the next
        // assertion checks.
        app().getPrefsStore().setFirstLaunch(false);
        Activity main = StartPathTest.launch("syj://m.shop.example/home/project?projectId=101");
        assertEquals(MainActivity.class, main.getClass());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProjectInfoActivity.class.getName(), next.getComponent().getClassName());
        // The link's projectId query value is handed on under the extra key projectid.
        assertEquals("101", next.getStringExtra("projectid"));
    }

    @Test
    public void friendLinkOpensThePersonOnlyWhenLoggedIn() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        Activity main = StartPathTest.launch("syj://m.shop.example/home/down?friendId=10002");
        // No user id is stored yet, so the friend link must start no screen at all.
        assertNull(shadowOf(main).getNextStartedActivity());

        app().getPrefsStore().setUserId("10001");
        main = StartPathTest.launch("syj://m.shop.example/home/down?friendId=10002");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonInfosActivity.class.getName(), next.getComponent().getClassName());
        // The friendId from the query reaches the person screen under the extra key userId.
        assertEquals("10002", next.getStringExtra("userId"));
    }
}
