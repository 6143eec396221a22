package com.ixdevel.mwsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * This device's number: made once and kept in the app's preferences, so every call gives the same.
 */
public class CHDeviceNo {

    public static synchronized String cpGetCHDeviceNoFromSdk(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("chmw_device", Context.MODE_PRIVATE);
        String deviceNo = preferences.getString("device_no", null);
        if (deviceNo == null) {
            deviceNo = UUID.randomUUID().toString();
            preferences.edit().putString("device_no", deviceNo).apply();
        }
        return deviceNo;
    }
}
