/*
 * Application entry that creates a LifeManager only when running in the main process and forwards
 * onCreate, configuration changes and onTerminate to it. attachBaseContext compares the package
 * name with the process name read from /proc for the current pid. In any other process lifeMgr
 * stays null, so every later forward is skipped there.
 */
package com.ixdevel.mwsdk;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.ixdevel.mwsdk.internal.LifeManager;
import com.ixdevel.mwsdk.utils.LogUtil;
import com.quicksdk.QuickSdkApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CHApplication extends QuickSdkApplication {
    /** 调试标签 */
    private static final String TAG = "CHApplication";
    /** 生命周期管理员 */
    private LifeManager lifeMgr;

    public CHApplication() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 识别是否在主进程中
        String mainProcessName = base.getPackageName();
        int myPid = android.os.Process.myPid();
        String processName = getProcessName(myPid);//进程名称，主进程的进程名与包名一致
        boolean isMain = mainProcessName.equals(processName);
        LogUtil.debug(TAG, "attachBaseContext", mainProcessName, processName, isMain);
        // A null processName from a failed read makes equals return false, so a failed lookup is
        // treated as a non-main process.
        if (isMain) {//当为主进程时
            lifeMgr = new LifeManager(this);
            lifeMgr.attachBaseContext(base);
        }
    }

    @Override//创建
    public void onCreate() {
        super.onCreate();
        LogUtil.debug(TAG, "onCreate");
        // lifeMgr is set only by attachBaseContext in the main process, which is why this and the
        // later forwards check for null.
        if (lifeMgr != null) {
            lifeMgr.onCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (lifeMgr != null) {
            lifeMgr.onConfigurationChanged(newConfig);
        }
    }

    @Override//销毁
    public void onTerminate() {
        super.onTerminate();
        if (lifeMgr != null) {
            lifeMgr.onTerminate();
        }
    }

    /**
     * Returns the first line of /proc/<pid>/cmdline, or null if the file cannot be read. That file
     * ends the name with a NUL byte, and trim() strips it because it removes every char up to
     * U+0020; for example "proc.name\0" becomes "proc.name".
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
