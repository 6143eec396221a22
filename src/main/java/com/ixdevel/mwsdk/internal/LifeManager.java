/*
 * Receives the lifecycle calls of the Application it is built with. attachBaseContext must run
 * first, because it creates the QuickSdkCHApplication that onCreate and onConfigurationChanged
 * call into, and a later attachBaseContext replaces that instance.
 */
package com.ixdevel.mwsdk.internal;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.IApplicationListener;
import com.ixdevel.mwsdk.QuickSdkCHApplication;
import com.ixdevel.mwsdk.utils.LogUtil;

/**
 * Drives the channel's application (QuickSdkCHApplication) from the host application's lifecycle.
 */
public class LifeManager {
    private static final String TAG = "LifeManager";
    private final Application application;
    /**
     * Package-private, and null until attachBaseContext has run.
     */
    IApplicationListener applicationListener;

    public LifeManager(Application application) {
        this.application = application;
    }

    public void attachBaseContext(Context base) {
        applicationListener = new QuickSdkCHApplication();
        applicationListener.onProxyAttachBaseContext(base);
    }

    public void onCreate() {
        applicationListener.onProxyCreate();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        applicationListener.onProxyConfigurationChanged(newConfig);
    }

    /**
     * Only logs the package name; the channel application gets no terminate call.
     */
    public void onTerminate() {
        LogUtil.d(TAG, "onTerminate", application.getPackageName());
    }
}
