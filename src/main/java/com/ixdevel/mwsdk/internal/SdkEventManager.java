/*
 * CHPlatform keeps one of these. setListener must be called before any result arrives, because
 * each forwarding method calls the listener directly, and a later setListener redirects only the
 * results that follow it.
 */
package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.ISdkEventListener;
import com.ixdevel.mwsdk.InitResult;
import com.ixdevel.mwsdk.LoginResult;
import com.ixdevel.mwsdk.PayResult;

/**
 * Hands the channel's results to the game's listener and keeps the channel's activity callback.
 */
public class SdkEventManager {
    private ISdkEventListener listener;
    /**
     * Null until a channel registers a callback; until then CHPlatform uses its own do-nothing
     * adapter.
     */
    private ActivityCallbackAdapter activityCallback;

    public void setListener(ISdkEventListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    public ActivityCallbackAdapter getActivityCallback() {
        return activityCallback;
    }

    public void onInitResult(InitResult result) {
        listener.onInitResult(result);
    }

    public void onLoginResult(LoginResult result) {
        listener.onLoginResult(result);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onExit() {
        listener.onExit();
    }

    public void onPayResult(PayResult result) {
        listener.onPayResult(result);
    }
}
