/*
 * Builds LifeManager on the Robolectric application and passes it the four application lifecycle
 * calls. It expects its applicationListener to be a QuickSdkCHApplication that received the host's
 * base context.
 */
package com.ixdevel.mwsdk.internal;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.QuickSdkCHApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LifeManagerTest {

    @Test
    public void drivesTheChannelApplication() {
        Application host = RuntimeEnvironment.getApplication();
        LifeManager lifeManager = new LifeManager(host);
        // Must come before onCreate; the final assertion reads the context passed here back from
        // the channel application.
        lifeManager.attachBaseContext(host.getBaseContext());
        lifeManager.onCreate();
        lifeManager.onConfigurationChanged(new Configuration());
        lifeManager.onTerminate();
        QuickSdkCHApplication channel = (QuickSdkCHApplication) lifeManager.applicationListener;
        assertSame(host.getBaseContext(), channel.getBaseContext());
    }
}
