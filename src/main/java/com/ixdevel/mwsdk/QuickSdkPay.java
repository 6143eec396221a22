/*
 * Pay adapter that hands every pay request to QuickSdk.sdkPay and reports support for any
 * CHMethod.
 */
package com.ixdevel.mwsdk;

import android.app.Activity;

import com.ixdevel.mwsdk.internal.IPay;

public class QuickSdkPay implements IPay {

    public QuickSdkPay(Activity context) {
    }

    @Override
    public void pay(PayParams data) {
        QuickSdk.getInstance().sdkPay(data);
    }

    @Override
    public boolean isSupportMethod(CHMethod methodName) {
        return true;
    }

}
