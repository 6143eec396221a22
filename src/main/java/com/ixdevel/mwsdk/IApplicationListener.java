package com.ixdevel.mwsdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A channel's application, driven by LifeManager from the host application.
 */
public interface IApplicationListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);
}
