/*
 * Shared Robolectric setup for app-level tests. Before each test it clears the recorded Unity
 * messages, builds the launcher splash, runs the main looper, and then builds UnityPlayerActivity
 * from the intent the splash started. Subclasses read Unity traffic through sent(), which drains
 * UnityPlayer.sentMessages. They test process exits through endsProcess, which installs a
 * SecurityManager only for the length of one call.
 */
package com.ixdevel.dgqzywm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixdevel.mwsdk.QuickSdkCHSplashActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as the phone does: the launcher splash, then the UnityPlayerActivity it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Activity splash;
    /**
     * Kept so subclasses can drive lifecycle steps such as pause, resume or configuration changes
     * on the same activity.
     */
    protected ActivityController<UnityPlayerActivity> controller;
    protected UnityPlayerActivity activity;

    @Before
    public void startApp() {
        // sentMessages is static, so without this a test would see messages left by the one before
        // it.
        UnityPlayer.sentMessages.clear();
        splash = Robolectric.buildActivity(QuickSdkCHSplashActivity.class).setup().get();
        // Lets work the splash posted run, so its start of the game activity is queued before it
        // is read below.
        idle();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages sent to Unity since the last call, each as "object.method:message". */
    protected static List<String> sent() {
        // Runs posted work first, so messages sent from main-looper tasks are recorded before the
        // list is read.
        idle();
        List<String> messages = new ArrayList<>();
        // The copy and the clear happen under one lock on the list, so reading and emptying happen
        // as one step. For example, the entry
        // {"PlatformMgr","OnRecvPlatformMsg","PLATFORM_CHANNEL_SDK|7|"} becomes
        // "PlatformMgr.OnRecvPlatformMsg:PLATFORM_CHANNEL_SDK|7|".
        synchronized (UnityPlayer.sentMessages) {
            for (String[] message : UnityPlayer.sentMessages) {
                messages.add(message[0] + "." + message[1] + ":" + message[2]);
            }
            UnityPlayer.sentMessages.clear();
        }
        return messages;
    }

    /** Runs the call with System.exit stopped; answers whether the call tried to end the process. */
    protected static boolean endsProcess(Runnable call) {
        // A local type, so only this method's exit signal is caught; other SecurityExceptions
        // thrown by the call still propagate.
        class ExitCalled extends SecurityException {
        }
        SecurityManager previous = System.getSecurityManager();
        // Every other permission check passes, and only checkExit throws, so the call runs
        // normally until it tries to exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }
        });
        try {
            call.run();
            return false;
        } catch (ExitCalled e) {
            return true;
        } finally {
            // Puts the earlier manager back whether the call returned, tried to exit or threw.
            System.setSecurityManager(previous);
        }
    }
}
