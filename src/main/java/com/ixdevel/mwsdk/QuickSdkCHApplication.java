/*
 * QuickSDK application that also implements IApplicationListener. Each proxy callback becomes the
 * matching Application call on itself, so whatever holds the listener can drive its attach, create
 * and configuration-change steps.
 */
package com.ixdevel.mwsdk;

import android.content.Context;
import android.content.res.Configuration;

import com.ixdevel.mwsdk.utils.LogUtil;
import com.quicksdk.QuickSdkApplication;

public class QuickSdkCHApplication extends QuickSdkApplication implements IApplicationListener {

    @Override
    public void onProxyCreate() {
        LogUtil.d("QuickSdkCHApplication", "onProxyCreate");
        this.onCreate();
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        LogUtil.d("QuickSdkCHApplication", "onProxyAttachBaseContext");
        this.attachBaseContext(base);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration config) {
        LogUtil.d("QuickSdkCHApplication", "onProxyConfigurationChanged");
        this.onConfigurationChanged(config);
    }

}
