/*
 * Checks UnityPlayerActivity's device and app helpers inside the app AppTestBase launched. The
 * helpers covered are clipboard, manifest meta-data, version and package, build info and the
 * emulator check, network type, process info printed to standard output, URL opening, the restart
 * alarm and the microphone permission request. Tests set shadow state and then compare the
 * returned strings, started intents or scheduled alarms.
 */
package com.unity3d.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.ixdevel.dgqzywm.AppTestBase;
import com.ixdevel.dgqzywm.BuildConfig;
import com.ixdevel.mwsdk.QuickSdkCHSplashActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

public class UnityPlayerActivityTest extends AppTestBase {

    @Test
    public void splashOpensTheGameAndCloses() {
        // By setup's end the splash has started this activity and is finishing, and SDK init has
        // run.
        assertEquals(UnityPlayerActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(activity.IsSDKInit());
    }

    @Test
    public void clipboardRoundTripsTextAndIsEmptyAtFirst() {
        // Gives an empty string, not null, while nothing has been copied.
        assertEquals("", activity.GetClipBoard());
        activity.CopyToClipboard("invite 42");
        assertEquals("invite 42", activity.GetClipBoard());
    }

    @Test
    public void appMetaDataGivesTextOfAnyValueAndEmptyForMissingKey() {
        assertEquals("app-key", activity.GetAppMetaData("CH_AppKey"));
        // A numeric meta-data value comes back as its text, 1001 as "1001", and a missing key
        // gives "".
        assertEquals("1001", activity.GetAppMetaData("CH_AppID"));
        assertEquals("", activity.GetAppMetaData("no_such_key"));
    }

    @Test
    public void versionAndPackageComeFromTheInstalledApp() {
        assertEquals(BuildConfig.VERSION_NAME, activity.GetVersionName());
        assertEquals(BuildConfig.VERSION_CODE, activity.GetVersionCode());
        assertEquals("com.ixdevel.dgqzywm", activity.GetApplicationPackageName());
        // The device number must be the same on two calls.
        assertEquals(activity.CpGetCHDeviceNoFromSdk(), activity.CpGetCHDeviceNoFromSdk());
    }

    @Test
    public void buildInfoAndEmulatorCheckReadTheDevice() {
        ShadowBuild.setModel("Pixel 8");
        ShadowBuild.setProduct("shiba");
        ShadowBuild.setBrand("google");
        ShadowBuild.setFingerprint("google/shiba/shiba:14/AP1A/1:user/release-keys");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setDevice("shiba");
        ShadowBuild.setHardware("shiba");
        ShadowBuild.setBoard("shiba");
        ShadowBuild.setId("AP1A");
        // Only model, product, brand and Build.SERIAL appear, joined by '#'; the other fields set
        // above are not part of the string.
        assertEquals("Pixel 8#shiba#google#" + Build.SERIAL, activity.GetBuildInfo());
        assertFalse(UnityPlayerActivity.IsEmulator());
        // Changing only the hardware to "ranchu" flips the result to true.
        ShadowBuild.setHardware("ranchu");
        assertTrue(UnityPlayerActivity.IsEmulator());
    }

    @Test
    public void networkTypeTellsMobileFromNone() {
        // Robolectric's default active network gives "2#1#null"; with no active network the text
        // becomes "-1#-1#".
        assertEquals("2#1#null", activity.getNetWorkType());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("-1#-1#", activity.getNetWorkType());
    }

    @Test
    public void runningProcessInfoPrintsTheAppProcess() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured because the method prints instead of returning; finally
        // restores it so later tests print normally.
        System.setOut(new PrintStream(printed, true));
        try {
            activity.getRunningAppProcessInfo();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("processName=com.ixdevel.dgqzywm,"));
    }

    @Test
    public void openUrlViewsTheUrlAndOnlyLogsABadOne() {
        activity.OpenUrl("https://example.com/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/news", view.getDataString());
        // A null URL starts nothing and does not throw.
        activity.OpenUrl(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void restartSetsAnAlarmForTheLauncherAndEndsTheProcess() {
        // RestartGame schedules an RTC alarm whose PendingIntent opens the splash, then tries to
        // end the process.
        assertTrue(endsProcess(activity::RestartGame));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        Intent launch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(QuickSdkCHSplashActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void microphonePermissionIsAskedOnTheUnityActivity() {
        activity.GetMicrophonePermission();
        // The request goes through UnityPlayer.currentActivity, asking only for RECORD_AUDIO with
        // request code 200.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO},
                shadowOf(UnityPlayer.currentActivity).getLastRequestedPermission().requestedPermissions);
        assertEquals(200, shadowOf(UnityPlayer.currentActivity).getLastRequestedPermission().requestCode);
    }
}
