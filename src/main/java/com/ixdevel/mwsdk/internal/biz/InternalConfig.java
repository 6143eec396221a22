/*
 * A process-wide singleton. CHPlatform.init calls load, and ChannelInfo, SourceInfo and
 * specialEvent read getSDKParams after that.
 */
package com.ixdevel.mwsdk.internal.biz;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixdevel.mwsdk.internal.SDKParams;

/**
 * Holds the channel configuration, loaded from the app's manifest meta-data.
 */
public class InternalConfig {
    private static InternalConfig instance;
    /**
     * Null until load succeeds, and each load replaces it. An app with no meta-data still gets an
     * empty SDKParams.
     */
    private SDKParams sdkParams;

    public static synchronized InternalConfig getInstance() {
        if (instance == null) {
            instance = new InternalConfig();
        }
        return instance;
    }

    public void load(Context context) throws PackageManager.NameNotFoundException {
        sdkParams = new SDKParams(context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData);
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }
}
