/*
 * Static bridge called from Unity to download and install APKs. DownLoadApk unpacks six string
 * arguments, starts a DownloadController on the current Unity activity and, when an event id is
 * given, forwards each progress report to Unity as "id|have_total_state". InstallApk opens the
 * system installer for a file path and returns whether it could be started. The activity comes
 * from UnityPlayer.currentActivity by reflection and is cached in a static field. callUnity
 * delivers every message to the OnRecvPlatformMsg method of the "PlatformMgr" object.
 */
package com.zenbevio.installtools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class InstallUtils {

    /**
     * Cached once a lookup succeeds; a failed lookup leaves it null and is retried on the next
     * call.
     */
    private static Activity _unityActivity;
    private static final String PROVIDER_PATH = ".fileProvider";
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    static Activity getActivity() {
        if (_unityActivity == null) {
            try {
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
                // currentActivity is read as a static field, so the object argument to get is
                // ignored.
                _unityActivity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);
            } catch (ClassNotFoundException e) {
                Log.e("ClassNotFoundException:", e.getMessage());
            } catch (IllegalAccessException e) {
                Log.e("IllegalAccessException:", e.getMessage());
            } catch (NoSuchFieldException e) {
                Log.e("NoSuchFieldException:", e.getMessage());
            }
        }
        return _unityActivity;
    }
    /**
     * 跳转页面
     *
     * @param path 下载好的应用的路径
     */
    public static boolean InstallApk(String path) {
        // Returns false without an activity, as it is needed both for the URI and as the context
        // to start from.
        Activity aCurrentActivity = getActivity();
        if (aCurrentActivity == null) {
            return false;
        }
        try {
            File apkFile = new File(path);
            // A missing file returns false without throwing.
            if (apkFile.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 由于没有在Activity环境下启动Activity,设置下面的标签
                    Uri apkUri = FileProvider.getUriForFile(aCurrentActivity, "com.zenbevio.installtools.fileProvider", new File(path));
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                    // Needed because the installer is started from the application context, not
                    // from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    intent.setData(apkUri);
                    aCurrentActivity.getApplicationContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromFile(apkFile);
                    intent.setDataAndType(uri, APK_MIME_TYPE);
                    aCurrentActivity.getApplicationContext().startActivity(intent);
                }
                // True means the installer screen was started, not that installation finished.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void DownLoadApk(String[] downloadparams) {
        // Arguments in order: url, destination path, title, description, toast text, event id;
        // fewer than six only show an error toast, and extra ones are ignored.
        if (downloadparams.length >= 6) {
            String download_url = downloadparams[0];
            String download_path = downloadparams[1];
            String download_title = downloadparams[2];
            String download_desc = downloadparams[3];
            String download_toastdesc = downloadparams[4];
            String download_eventid = downloadparams[5];

            Activity aCurrentActivity = getActivity();
            if (aCurrentActivity == null) {
                return;
            }

            DownloadController downloadController = new DownloadController(aCurrentActivity, download_url);
            // The download is enqueued before the listener is set, and setOnProgressListener
            // replays the cached state, so Unity first gets "id|0_0_1" (STATUS_PENDING is 1)
            // unless a progress message was already handled.
            downloadController.enqueueDownload(download_path, download_title, download_desc, download_toastdesc);
            if (download_eventid != null) {
                // A non-numeric event id throws here, after the download has already been
                // enqueued.
                final int unityEventId = Integer.parseInt(download_eventid);
                downloadController.setOnProgressListener(new DownloadController.OnProgressListener() {
                    @Override
                    public void onProgress(int havesize, int total, int downstate) {
                        // For event 7 with 1024 of 4096 bytes while running (status 2) this sends
                        // "7|1024_4096_2".
                        String msg = String.format("%d|%d_%d_%d", unityEventId, havesize, total, downstate);
                        callUnity(msg);
                    }
                });
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "Method DownLoadApk Args Error!", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * 回调unity
     *
     * @param msg Msg
     */
    public static void callUnity(String msg) {
        // The target object and method names are fixed; the message string is the only argument
        // Unity receives.
        UnityPlayer.UnitySendMessage("PlatformMgr", "OnRecvPlatformMsg", msg);
    }

}
