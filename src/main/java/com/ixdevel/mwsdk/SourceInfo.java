package com.ixdevel.mwsdk;

import com.ixdevel.mwsdk.internal.SDKParams;

/**
 * The user and source ids of the app's channel configuration.
 */
public class SourceInfo {
    private final SDKParams params;

    public SourceInfo(SDKParams params) {
        this.params = params;
    }

    public int getUserId() {
        return params.getInt("CH_UserID");
    }

    public int getSourceId() {
        return params.getInt("CH_SourceID");
    }
}
