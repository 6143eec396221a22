/*
 * Stand-in for a QuickSDK notifier, part of a channel sign-in and billing SDK that cannot be had here.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
