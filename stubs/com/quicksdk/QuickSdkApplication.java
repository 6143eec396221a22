/*
 * Stand-in for QuickSDK's application base class, part of a channel sign-in and billing SDK that
 * cannot be had here: a plain Application.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {

    public QuickSdkApplication() {
    }

    public QuickSdkApplication(int flags) {
    }
}
