package com.ixdevel.mwsdk;

/**
 * Answer of CHPlatform.specialEvent, a JSON string.
 */
public interface ISpecialListener {
    void onResult(String jsonStr);
}
