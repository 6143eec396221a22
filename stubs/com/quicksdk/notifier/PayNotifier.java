/*
 * Stand-in for a QuickSDK notifier, part of a channel sign-in and billing SDK that cannot be had here.
 */
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
