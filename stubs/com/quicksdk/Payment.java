/*
 * Stand-in for QuickSDK's Payment, part of a channel sign-in and billing SDK that cannot be had
 * here: there is no billing service, so every order is answered unpaid.
 */
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final Payment instance = new Payment();

    public static Payment getInstance() {
        return instance;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        QuickSDK.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(),
                "not paid: no billing service", "");
    }
}
