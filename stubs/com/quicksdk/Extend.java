/*
 * Stand-in for QuickSDK's Extend, part of a channel sign-in and billing SDK that cannot be had
 * here: the stand-in is its own single channel.
 */
package com.quicksdk;

public class Extend {
    private static final Extend instance = new Extend();
    /** The type of the stand-in's local guest channel. */
    private static final int LOCAL_CHANNEL_TYPE = 0;

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return LOCAL_CHANNEL_TYPE;
    }
}
