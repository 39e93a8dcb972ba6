/*
 * Starts MainActivity with a chosen installed version and signer so the version check shows the
 * upgrade dialog. It then plays the DownloadManager's part itself: it reads the request, writes
 * the served file to the request's destination, and marks the request successful. It also gives
 * the archive a signer and broadcasts completion. With the app's own signer the app must start an
 * ACTION_VIEW install intent through its FileProvider, and with another signer it must start
 * nothing and delete the file. Installed 0.8 gets a dialog without the left button, while 1.0 gets
 * one that shows it.
 */
package com.bravavex.shengyijie.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bravavex.shengyijie.activity.common.Constants;
import com.bravavex.shengyijie.activity.view.activity.MainActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

/** The upgrade dialog's 立即升级 downloads the new version, which is offered for install only if it has the app's signer. */
public class UpdateTest extends AppTestBase {
    /**
     * The signature given to the installed package. A download carrying it is offered for install,
     * and any other is deleted.
     */
    private static final Signature APP_SIGNER = new Signature("0a0b0c0d");

    /** Opens the main screen on a device with the given build installed and waits for the upgrade dialog. */
    private Dialog upgradeDialog(String installedVersion) throws Exception {
        // External storage is reported as mounted before the app runs its checks.
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device's storage is where the app found it when it first started (Constants.baseDir).
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.baseDir).getParentFile().getParentFile().toPath());
        // Editing the installed package's info sets the version that the check compares against
        // and the signature later matched against the download.
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = installedVersion;
        installed.signatures = new Signature[] {APP_SIGNER};
        app().getPrefsStore().setFirstLaunch(false);
        start(MainActivity.class, new Intent(app, MainActivity.class));
        // The dialog shown before is kept so the wait can detect a new one. runStartedServices
        // runs the services MainActivity started.
        final Dialog before = ShadowDialog.getLatestDialog();
        runStartedServices();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != before, 5000));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps 立即升级, then does the system DownloadManager's part: fetches the file, stores it, says it is done. */
    private File download(Dialog dialog, Signature signer) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // btn_right is the dialog's 立即升级 button. The services it starts are run so the download is
        // enqueued before the query.
        dialog.findViewById(R.id.btn_right).performClick();
        runStartedServices();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        // The first row of an unfiltered query is taken as the app's download.
        try (Cursor c = manager.query(new DownloadManager.Query())) {
            assertTrue(c.moveToFirst());
            id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
        assertEquals(Uri.parse(server.baseUrl() + "apk/shengyijie.apk"), request.getUri());
        File apk = new File(request.getDestination().getPath());
        // The destination file name is expected to end with the offered version, 1.1.
        assertTrue(apk.getName().endsWith("1.1.apk"));
        // The test itself fetches the served apk and writes it to the destination that the request
        // names.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {signer};
        // From here the package manager reports this signer for the downloaded file.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // Completion is broadcast to the app's own package with the download id. Idling the main
        // looper lets its receiver run before the method returns.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.getPackageName())
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        return apk;
    }

    @Test
    public void forcedUpdateHasNoLaterAndInstallsTheDownloadedPackage() throws Exception {
        Dialog dialog = upgradeDialog("0.8");
        // Installed 0.8 gets a forced upgrade, so the left button is gone.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_left).getVisibility());
        assertEquals("立即升级", ((TextView) dialog.findViewById(R.id.btn_right)).getText().toString());
        File apk = download(dialog, APP_SIGNER);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer gets the package through the app's FileProvider, with leave to read it.
        assertEquals(Uri.parse("content://" + app().getPackageName() + ".fileprovider/update/" + apk.getName()), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The accepted package is kept so the installer can read it.
        assertTrue(apk.exists());
    }

    @Test
    public void packageOfAnotherSignerIsDeletedNotInstalled() throws Exception {
        Dialog dialog = upgradeDialog("1.0");
        // Installed 1.0 gets an optional upgrade, so the left button shows.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_left).getVisibility());
        File apk = download(dialog, new Signature("0e0e0e0e"));
        // With a foreign signer, no install intent is started and the downloaded file is removed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(apk.exists());
    }
}
