/*
 * Opens MainActivity and watches for a new dialog to tell whether the version check offered an
 * upgrade. The first open must show the upgrade dialog and store a check time in prefs. After that
 * dialog is dismissed, opening MainActivity again in the same run must show no new dialog.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** MainActivity's version check: the server offers 1.1 (optional) to this 1.0 build, once a day. */
public class VersionCheckTest extends AppTestBase {

    /**
     * Returns the dialog that appeared after the start, or null when the latest dialog is still
     * the one from before, which is what happens when the wait runs out.
     */
    private Dialog openMainAndCheck(long wait) throws Exception {
        start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final Dialog before = ShadowDialog.getLatestDialog();
        runStartedServices();
        // The result of idleUntil is ignored here, because a timeout only means that no new dialog
        // came.
        idleUntil(() -> ShadowDialog.getLatestDialog() != before, wait);
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionShowsTheUpgradeDialogOncePerDay() throws Exception {
        app().getPrefsStore().setFirstLaunch(false);
        Dialog dialog = openMainAndCheck(5000);
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("立即升级", ((TextView) dialog.findViewById(R.id.btn_right)).getText().toString());
        // The first check must store its time, and the second open below comes after it.
        assertTrue(app().getPrefsStore().getLastCheckVersionTime() > 0);

        dialog.dismiss();
        // A wait of only 1000 ms is used, and no new dialog may appear in it.
        assertEquals(null, openMainAndCheck(1000));
    }
}
