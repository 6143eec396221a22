/*
 * Each getter reads its CH_ key from the wrapped SDKParams on every call, and nothing is cached.
 * So a number key that is absent gives 0 and a text key that is absent gives null, as SDKParams
 * defines.
 */
package com.ixdevel.mwsdk;

import com.ixdevel.mwsdk.internal.SDKParams;

/**
 * The app's channel configuration, read from its manifest meta-data.
 */
public class ChannelInfo {
    private final SDKParams params;

    public ChannelInfo(SDKParams params) {
        this.params = params;
    }

    public int getAppId() {
        return params.getInt("CH_AppID");
    }

    public String getAppKey() {
        return params.getString("CH_AppKey");
    }

    public String getVersion() {
        return params.getString("CH_Version");
    }

    public String getSdkVersion() {
        return params.getString("CH_SdkVersion");
    }

    public int getChannelId() {
        return params.getInt("CH_ChannelID");
    }

    public String getChannelName() {
        return params.getString("CH_ChannelName");
    }

    public String getChannelApplyId() {
        return params.getString("CH_ChannelApplyID");
    }

    @Override
    public String toString() {
        // Shows only the app id, the channel id and the channel name, each read again from the
        // params; an absent name prints as null.
        return "ChannelInfo{appId=" + getAppId() + ", channelId=" + getChannelId() + ", channelName=" + getChannelName() + "}";
    }
}
