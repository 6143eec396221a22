/*
 * Downloads one APK through the system DownloadManager to a given file path and, when the
 * completion broadcast for that download arrives, hands the file to InstallUtils.InstallApk.
 * enqueueDownload sets up the manager, the content observer and the completion receiver before
 * enqueueing, then stores the returned id in DownloadId, which the receiver and the progress
 * queries use to pick out this download. Each change to the downloads table schedules polling
 * every 500 ms on a single-thread executor; each poll posts bytes and status to downLoadHandler,
 * which forwards them to the listener and caches them. On completion polling stops and both
 * observer and receiver are unregistered.
 */
package com.zenbevio.installtools;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadController {

    private final static String MIME_TYPE = "application/vnd.android.package-archive";
    private final static String FILE_BASE_PATH = "file://";
    private final Context context;
    private final String url;                         // 下载链接地址
    private DownloadChangeObserver downloadObserver;
    /**
     * Stays -1 until enqueue returns; the completion receiver ignores any broadcast whose id
     * differs.
     */
    public long DownloadId;
    public boolean IsDownloadComplete;
    /**
     * Last known progress, total and status; setOnProgressListener replays them so a listener
     * attached after enqueueing gets the current state at once.
     */
    private int havesize = 0;
    private int totalsize = 0;
    private int downstate = DownloadManager.STATUS_PENDING;

    public DownloadController(Context context, String url) {
        this.context = context;
        this.url = url;
        DownloadId = -1;
        IsDownloadComplete = false;
        havesize = 0;
        totalsize = 0;
        downstate = DownloadManager.STATUS_PENDING;
    }

    /*
     *   调用这个方法, 开始下载。注意文件下载完会自动打开
     *
     * */
    public void enqueueDownload(String destination, String title, String desc, String toast_desc) {
        //删除已经存在的文件
        File file = new File(destination);
        // Any earlier file at the destination is deleted before the new download is requested.
        if (file.exists()) {
            file.delete();
        }
        // getBytesAndStatus uses this manager, so progress queries only work after this method has
        // run.
        mDownloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The observer's constructor also creates the polling executor.
        downloadObserver = new DownloadChangeObserver();
        registerContentObserver();

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setMimeType(MIME_TYPE);
        request.setTitle(title);
        request.setDescription(desc);
        Uri fileUri = Uri.parse(FILE_BASE_PATH + destination);
        request.setDestinationUri(fileUri);
        // The completion receiver is registered before the download is enqueued.
        showInstallOption(destination);
        DownloadId = mDownloadManager.enqueue(request);
        // A null toast_desc skips the toast.
        if (toast_desc != null) {
            Toast.makeText(context, toast_desc, Toast.LENGTH_LONG).show();
        }
    }

    /*
     *
     * 下载后的操作
     * */
    private void showInstallOption(final String destination) {
        // 下载完成后接收广播
        BroadcastReceiver onComplete = new BroadcastReceiver() {
            public void onReceive(Context ctxt, Intent intent) {
                // Yields -1 when the broadcast carries no download id.
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The completion action also fires for other downloads; only the one matching
                // DownloadId is handled.
                if (completedId == -1 || completedId != DownloadId) {
                    return;
                }
                IsDownloadComplete = true;
                boolean installed = InstallUtils.InstallApk(destination);
                if (onProgressListener != null) {
                    // Reports the last cached total as both progress and max, 0 and 0 if no poll
                    // had a known size yet; the status reflects whether the installer was
                    // launched, not the download row.
                    onProgressListener.onProgress(totalsize, totalsize, installed
                            ? DownloadManager.STATUS_SUCCESSFUL : DownloadManager.STATUS_FAILED);
                }
                // Stops polling and drops queued progress messages before unregistering the
                // observer and this receiver itself.
                close();
                unregisterContentObserver();
                ctxt.unregisterReceiver(this);
            }
        };
        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * 重新注册下载的内容监听器
     */
    public void registerContentObserver() {
        // Does nothing before enqueueDownload, since the observer is only created there.
        if (downloadObserver != null) {
            context.getContentResolver().registerContentObserver(Uri
                            .parse("content://downloads/my_downloads"),
                    false, downloadObserver);
        }
    }

    /**
     * 注销下载的内容监听器
     */
    public void unregisterContentObserver() {
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * 释放
     */
    private void close() {
        // shutdown lets a running poll finish but starts no further ones.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        if (downLoadHandler != null) {
            // A null token removes every pending progress message, so none reaches the listener
            // after the completion report.
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 下载管理器实现进度监听的功能就是通过在DownloadProvider中通过Observer模式在下载数据库改变时通知去查询更新最新的进度。
     * 而如果想要手动得到这个改变的结果的话必须手动去调用
     * DownloadChangeObserver扩展自ContentObserver,通过监听数据库改变后会触发onchange方法, 然后通过DownloadManager查询下载进度
     */
    private class DownloadChangeObserver extends ContentObserver {

        /**
         * Passing the handler makes onChange run on that handler's thread; creating the observer
         * replaces the executor field.
         */
        public DownloadChangeObserver() {
            super(downLoadHandler);
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            // Each call adds another periodic task to the same executor, starting at once and
            // repeating every 500 ms until close shuts it down.
            scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 500, TimeUnit.MILLISECONDS);
        }
    }

    public interface OnProgressListener {
        /**
         * progress
         *
         * @param progress  downloaded bytes
         * @param max       total bytes
         * @param downstate download status
         */
        void onProgress(int progress, int max, int downstate);
    }

    public static final int HANDLE_DOWNLOAD = 1;
    private OnProgressListener onProgressListener;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the controller, so
     * that thread must have one; the listener is called there.
     */
    public Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onProgressListener != null && HANDLE_DOWNLOAD == msg.what) {
                // Failed queries give -1 and -1, and an unknown total is skipped too, so neither
                // listener nor cache sees a missing size; 0 bytes of 4096 passes.
                if (msg.arg1 >= 0 && msg.arg2 > 0) {
                    onProgressListener.onProgress(msg.arg1, msg.arg2, (int) msg.obj);
                    havesize = msg.arg1;
                    totalsize = msg.arg2;
                    downstate = (int) msg.obj;
                }
            }
        }
    };


    private ScheduledExecutorService scheduledExecutorService;
    private DownloadManager mDownloadManager;
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    /**
     * 更新进度
     */
    private void updateProgress() {
        // Runs on the executor thread; the message moves the result over to the handler's thread.
        int[] bytesAndStatus = getBytesAndStatus(DownloadId);
        // arg1 carries downloaded bytes, arg2 total bytes and obj the status, boxed as an Integer.
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(HANDLE_DOWNLOAD, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2])); //发送给监听
    }

    /**
     * get status
     *
     * @param downloadId downloadId
     * @return [0]:downloadBytes [1]:totalBytes [2]:status
     */
    private int[] getBytesAndStatus(long downloadId) {
        // Defaults returned when no row matches; status 0 is none of the DownloadManager status
        // constants.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        Cursor c = null;
        try {
            // Needs mDownloadManager, which only enqueueDownload sets.
            c = mDownloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                // The cursor is closed even when a column lookup throws.
                c.close();
            }
        }
        return bytesAndStatus;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        // The replay happens at once: on a fresh controller the listener gets 0, 0 and
        // STATUS_PENDING.
        onProgressListener = listener;
        if (onProgressListener != null) {
            onProgressListener.onProgress(havesize, totalsize, downstate);
        }
    }
}
