/*
 * The start command (start.sh). It starts the app as a phone does, with Robolectric as the host: the
 * manifest's application, then its launcher activity, which moves on to UnityPlayerActivity. Then
 * it plays the Unity game's part: each line of standard input names a public method of
 * UnityPlayerActivity, with an optional string argument after a space. The method is called, the
 * main looper is run, and its return value, every UnityPlayer.UnitySendMessage and every screen the
 * app opened are printed. End of input ends it.
 */
package com.ixdevel.dgqzywm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixdevel.mwsdk.QuickSdkCHSplashActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity splash = Robolectric.buildActivity(QuickSdkCHSplashActivity.class).setup().get();
        Activity activity = report(splash);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            String[] call = line.trim().split(" ", 2);
            if (call[0].isEmpty()) {
                continue;
            }
            try {
                Object value = call.length == 1 ? method(call[0], 0).invoke(activity)
                        : method(call[0], 1).invoke(activity, call[1]);
                System.out.println(call[0] + " returned " + value);
            } catch (InvocationTargetException e) {
                System.out.println(call[0] + " threw " + e.getCause());
            } catch (NoSuchMethodException e) {
                System.out.println("no public method " + line);
            }
            report(activity);
        }
    }

    private static Method method(String name, int parameters) throws NoSuchMethodException {
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == parameters) {
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Runs the main looper, prints what was sent to Unity and opens each screen the activity
     * started; answers the last one opened, or the activity itself.
     */
    private static Activity report(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (String[] message : UnityPlayer.sentMessages) {
            System.out.println("UnitySendMessage(" + String.join(", ", message) + ")");
        }
        UnityPlayer.sentMessages.clear();
        Activity opened = activity;
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("started " + intent);
            if (intent.getComponent() != null) {
                try {
                    Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    opened = Robolectric.buildActivity(screen, intent).setup().get();
                    System.out.println("opened " + screen.getName());
                    report(opened);
                } catch (ClassNotFoundException e) {
                    System.out.println("no such screen " + intent.getComponent());
                }
            }
        }
        return opened;
    }
}
