/*
 * Splash screen that, when QuickSDK's splash ends, starts the activity named in the manifest
 * meta-data QuickSdk_CH_Launch and then closes itself; its background is white.
 */
package com.ixdevel.mwsdk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;

import com.ixdevel.mwsdk.utils.LogUtil;
import com.quicksdk.QuickSdkSplashActivity;

/**
 * 闪屏界面
 */
public class QuickSdkCHSplashActivity extends QuickSdkSplashActivity {

    @Override
    public void onSplashStop() {
        String launchActivity = "";
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);
            // If the key is absent, String.valueOf turns null into "null". If metaData itself is
            // null, launchActivity stays empty. Either value makes Class.forName fail below and
            // raises the RuntimeException.
            launchActivity = String.valueOf(appInfo.metaData.get("QuickSdk_CH_Launch"));
            LogUtil.d("QuickSdkCHSplashActivity", launchActivity);
        } catch (Exception e) {
            LogUtil.e(e, "QuickSdkCHSplashActivity");
        }
        Intent intent = new Intent();
        // xml 文件中的android:value为启动类的完整类名，一般为包名+类名
        try {
            intent.setClass(QuickSdkCHSplashActivity.this, Class.forName(launchActivity));
        } catch (Exception e) {
            // 没配置渠道的启动类， 请在manifest的application里面添加QuickSdk_CH_Launch项，并填写渠道启动类，如com.demo.TestActivity
            throw new RuntimeException(
                    "Fail to get the main activity, should config QuickSdk_CH_Launch!!!");
        }
        startActivity(intent);
        // Finishing after startActivity takes the splash off the back stack.
        QuickSdkCHSplashActivity.this.finish();
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
