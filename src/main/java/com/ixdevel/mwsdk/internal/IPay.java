/*
 * CHPlatform.init creates the pay plug-in, and CHPlatform.pay passes each order straight to its
 * pay method.
 */
package com.ixdevel.mwsdk.internal;

import com.ixdevel.mwsdk.CHMethod;
import com.ixdevel.mwsdk.PayParams;

/**
 * A channel's pay plug-in.
 */
public interface IPay {
    void pay(PayParams data);

    boolean isSupportMethod(CHMethod methodName);
}
