/*
 * Stand-in for a QuickSDK notifier, part of a channel sign-in and billing SDK that cannot be had here.
 */
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
