/*
 * Checks the APK helpers. Installing through the game activity or through InstallUtils starts an
 * ACTION_VIEW intent for a FileProvider content URI, each under its own authority. DownLoadApk
 * enqueues a DownloadManager request, shows a toast and reports progress to Unity under the code
 * it is given. Static state in InstallUtils and FileProvider is reset by reflection before each
 * test.
 */
package com.zenbevio.installtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.ixdevel.dgqzywm.AppTestBase;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class InstallUtilsTest extends AppTestBase {
    private static final String MESSAGE = "PlatformMgr.OnRecvPlatformMsg:";
    private File apk;

    @Before
    public void forgetTheLastActivity() throws Exception {
        // Clears the static _unityActivity so that an activity from an earlier test is not reused.
        Field unityActivity = InstallUtils.class.getDeclaredField("_unityActivity");
        unityActivity.setAccessible(true);
        unityActivity.set(null, null);
        // FileProvider keeps its roots for the process; each test here has new folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Only the path is fixed here; each test decides when the file exists.
        apk = new File(activity.getExternalFilesDir(null), "update.apk");
    }

    private Intent nextInstall() {
        // Installs are started from the application context, so they are read from the
        // application's shadow, not the activity's.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void installApkOpensTheGameAuthoritysContentUri() throws Exception {
        assertTrue(apk.createNewFile());
        activity.InstallAPK(apk.getPath());
        Intent install = nextInstall();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Through the game activity the URI uses the game package's authority, with the file under
        // external_files.
        assertEquals("content://com.ixdevel.dgqzywm.fileProvider/external_files/update.apk", install.getDataString());
    }

    @Test
    public void installUtilsOpensItsOwnAuthoritysContentUriWhenTheFileExists() throws Exception {
        // Answers false while the file is missing and true once it exists, using the installtools
        // authority.
        assertFalse(InstallUtils.InstallApk(apk.getPath()));
        assertTrue(apk.createNewFile());
        assertTrue(InstallUtils.InstallApk(apk.getPath()));
        assertEquals("content://com.zenbevio.installtools.fileProvider/external_files/update.apk",
                nextInstall().getDataString());
    }

    @Test
    public void downloadReportsProgressAndInstallsWhenComplete() throws Exception {
        sent();
        // The arguments are the URL, target path, title, description, toast text and the message
        // code "7" used for every progress message.
        InstallUtils.DownLoadApk(new String[]{"https://example.com/update.apk", apk.getPath(), "Update",
                "New version", "Downloading", "7"});
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals("https://example.com/update.apk", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("Downloading", ShadowToast.getTextOfLatestToast());
        // Enqueueing shows the toast text and sends one progress message, 7|0_0_1.
        assertEquals(Arrays.asList(MESSAGE + "7|0_0_1"), sent());

        assertTrue(apk.createNewFile());
        // A completion broadcast for id 0, the first request in the shadow, sends 7|0_0_8 and
        // installs the file, which must exist by then.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        assertEquals(Arrays.asList(MESSAGE + "7|0_0_8"), sent());
        assertEquals("content://com.zenbevio.installtools.fileProvider/external_files/update.apk",
                nextInstall().getDataString());
    }

    @Test
    public void downloadWithTooFewArgumentsOnlySaysSo() {
        sent();
        // With a single argument, only an error toast is shown and no Unity message is sent.
        InstallUtils.DownLoadApk(new String[]{"https://example.com/update.apk"});
        assertEquals("Method DownLoadApk Args Error!", ShadowToast.getTextOfLatestToast());
        assertTrue(sent().isEmpty());
    }
}
