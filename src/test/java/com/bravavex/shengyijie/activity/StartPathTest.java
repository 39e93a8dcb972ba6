/*
 * Resolves the launcher activity from the package manager, starts it, and follows it to the screen
 * it opens. On a first start that screen is the guide: its last page carries the click that clears
 * the first-launch flag and opens MainActivity. A second launch then goes straight past the guide.
 * launch can also take a data URI, which turns the start into a view intent.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bravavex.shengyijie.activity.view.activity.GuideActivity;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start-up as Android does it: the manifest's Application, the LAUNCHER activity and what it starts. */
public class StartPathTest extends AppTestBase {

    @Test
    public void firstStartShowsTheGuideThenMainAndASecondStartGoesStraightToMain() throws Exception {
        assertTrue(app().getPrefsStore().isFirst());
        Activity guide = launch(null);
        assertEquals(GuideActivity.class, guide.getClass());

        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp);
        assertEquals(4, pager.getAdapter().getCount());
        // Jumping to page 3 without animation and then idling the main looper lets the pager lay
        // out that page before its children are searched.
        pager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The test does not rely on the order of the pager's children: every child with a click
        // listener is clicked rather than one fixed index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertFalse(app().getPrefsStore().isFirst());
        assertEquals(MainActivity.class, follow(guide).getClass());

        // With the flag cleared, the launcher now moves straight on to MainActivity.
        assertEquals(MainActivity.class, launch(null).getClass());
    }

    /** Starts the LAUNCHER activity with the given data URI and returns the screen it moves on to. */
    static Activity launch(String data) throws Exception {
        // The intent comes from the package manager's launch intent, so it names whatever activity
        // the manifest marks as the launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // A non-null data URI turns the launch into an ACTION_VIEW intent carrying that URI.
        if (data != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(data));
        }
        // Drains starts queued by earlier screens so the start peeked at below belongs to this
        // launch.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened earlier are done with
        }
        final Activity welcome = start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        // The launcher screen moves on asynchronously, so the test waits up to 5000 ms for it to
        // start something.
        assertTrue(idleUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null, 5000));
        return follow(welcome);
    }
}
