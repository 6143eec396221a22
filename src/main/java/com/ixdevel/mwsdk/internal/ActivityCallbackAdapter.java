/*
 * A channel subclasses this, overrides only the hooks it needs and registers it with
 * SdkEventManager.setActivityCallback. CHPlatform then forwards each host lifecycle call to it, or
 * to its own do-nothing instance while none is registered.
 */
package com.ixdevel.mwsdk.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The host activity's lifecycle as a channel sees it; each call does nothing until overridden.
 */
public class ActivityCallbackAdapter {

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Every activity result reaches the registered callback with its codes unchanged, so a
     * subclass has to pick out its own request codes.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
