/*
 * Stand-in for the host's per-process memory figures (Robolectric shadow, registered in
 * robolectric.properties). On a phone ActivityManager.getProcessMemoryInfo answers one
 * Debug.MemoryInfo per pid; Robolectric answers null. The host keeps no per-process figures, so each
 * pid gets an empty Debug.MemoryInfo. The rest of Robolectric's ShadowActivityManager stays.
 */
package com.ixdevel.dgqzywm;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowProcessMemoryActivityManager extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
        }
        return infos;
    }
}
