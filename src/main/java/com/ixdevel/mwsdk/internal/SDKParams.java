package com.ixdevel.mwsdk.internal;

import android.os.Bundle;

/**
 * The channel configuration: the app's manifest meta-data, read by key.
 */
public class SDKParams {
    private final Bundle values;

    public SDKParams(Bundle values) {
        this.values = values != null ? values : new Bundle();
    }

    /**
     * The value as text, or null when the key is absent.
     */
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    /**
     * The value as a number, or 0 when the key is absent.
     */
    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : value == null ? 0 : Integer.parseInt(value.toString());
    }
}
