/*
 * Downloads an APK from a URL and opens the package installer on it. download tries the system
 * DownloadManager first when external storage is available, and falls back to an OkHttp
 * FileDownloadTask on a new thread if storage is missing or enqueueing throws. The HTTP path shows
 * a start notification and then progress notifications, all under the same id 3, so each one
 * replaces the last. For system downloads, the nested receiver handles the completion broadcast,
 * looks up the finished file's local URI and installs it. Both paths install through installApk,
 * which on Android N and later swaps the file URI for a FileProvider content URI.
 */
package com.telbenex.android.base.download;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.telbenex.android.R;
import com.telbenex.android.base.util.StorageUtils;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * 下载工具
 */
public final class DownloadHelper {

    private Context appContext;

    public DownloadHelper(Context context) {
        this.appContext = context;
    }

    /**
     * <h3>下载apk</h3>
     *
     * @param url 下载url
     */
    public void download(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // The application context is used because the HTTP listener holds this context until the
        // download ends, and a long download should not keep the caller's Activity referenced.
        final Context context = appContext.getApplicationContext();
        // 优先使用android系统下载管理器
        downloadWithFallback(context, url);
    }

    /**
     * 当系统下载不可用时使用okhttp下载
     *
     * @param context
     * @param url
     */
    private void downloadWithFallback(Context context, String url) {
        // Stays false both when storage is unavailable and when enqueueing throws, so either case
        // ends up on the HTTP path.
        boolean success = false;
        if (StorageUtils.isExternalStorageAvailable()) {
            try {
                enqueueSystemDownload(context, url);
                success = true;
            } catch (Exception e) {
                // 系统下载失败时改用okhttp下载
            }
        }
        if (!success) {
            downloadViaHttp(context, url);
        }
    }

    /**
     * The id returned by enqueue is not kept. The finished file is found only by
     * DownloadBroadcastReceiver, using the id carried in the broadcast.
     */
    private void enqueueSystemDownload(Context context, String url) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(buildApkFile(context, url)));
        downloadManager.enqueue(request);
    }

    /**
     * The directory defaults to internal storage. On M and later, the external root is used only
     * if WRITE_EXTERNAL_STORAGE is granted and storage is available. Below M, storage availability
     * alone decides, because permissions are granted at install time there.
     */
    private static File buildApkFile(Context context, String url) {
        File dir = context.getFilesDir();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && StorageUtils.isExternalStorageAvailable()) {
                dir = Environment.getExternalStorageDirectory();
            }
        } else {
            if (StorageUtils.isExternalStorageAvailable()) {
                dir = Environment.getExternalStorageDirectory();
            }
        }

        // For a URL ending in /app.apk, the segment is "app.apk" and the name becomes
        // "<label>-app.apk-<millis>.apk". A URL ending in "/" gives an empty segment and the name
        // "<label>-<millis>.apk".
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = context.getString(context.getApplicationInfo().labelRes)
                    + "-" + System.currentTimeMillis() + ".apk";
        } else {
            fileName = context.getString(context.getApplicationInfo().labelRes)
                    + "-" + fileName + "-" + System.currentTimeMillis() + ".apk";
        }
        return new File(dir, fileName);
    }

    /**
     * If the target file is already present, it is installed straight away and no request is made.
     */
    private void downloadViaHttp(final Context context, String url) {
        final File file = buildApkFile(context, url);
        if (file.exists()) {
            installApk(context, Uri.fromFile(file));
            return;
        }
        showStartNotification();
        OkHttpClient client = new OkHttpClient.Builder().build();
        // These callbacks arrive on the main thread, because FileDownloadTask posts every one of
        // them to a main-looper Handler.
        FileDownloadTask downloadTask = new FileDownloadTask(client, url, file, new DownloadListener2() {
            @Override
            public void onComplete(final File file) {
                if (file.exists()) {
                    installApk(context, Uri.fromFile(file));
                }
            }

            @Override
            public void onProgress(int progress) {

                // A new builder is made on each update, but the id 3 is reused, so the start
                // notification is replaced rather than stacked. At 100 the notification is posted
                // and then removed at once.
                final NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(appContext, "");
                final NotificationManager mNotifyManager =
                        (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // 配置以及发起Notification
                mBuilder.setProgress(100, progress, false);
                mBuilder.setSmallIcon(R.drawable.ic_notification);
                mBuilder.setContentText(appContext.getResources().getString(R.string.download_progress, progress+"%"));
                mNotifyManager.notify(3, mBuilder.build());
                if (progress == 100) {
                    // 移除通知
                    mNotifyManager.cancel(3);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
        // FileDownloadTask.run blocks on the network, which Android forbids on the main thread, so
        // it gets its own thread.
        new Thread(downloadTask).start();
    }

    /**
     * 安装apk
     *
     * @param uri apk文件的uri
     */
    private static void installApk(Context context, Uri uri) {
        // Only paths ending in ".apk" are opened, so a completed download of any other file type
        // is ignored.
        if (!uri.getPath().endsWith(".apk")) {
            return;
        }
        Intent installApk = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            installApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileProvider",
                    new File(uri.getPath()));
        }
        // Needed because the caller may be the application context or a receiver, neither of which
        // is an Activity.
        installApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installApk.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(installApk);
    }

    /**
     * Returns the local URI only for a row whose status is STATUS_SUCCESSFUL. It returns null for
     * a null cursor, a missing row or any other status. The finally block closes the cursor even
     * when getColumnIndexOrThrow throws.
     */
    private static Uri getDownloadedUri(DownloadManager manager, long id) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
        Cursor cursor = null;
        try {
            cursor = manager.query(query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int status = cursor.getInt(cursor
                            .getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {
                        final String uri = cursor.getString(cursor
                                .getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
                        return Uri.parse(uri);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Acts only on ACTION_DOWNLOAD_COMPLETE. It installs the finished file of whatever id the
     * broadcast carries, and the id defaults to -1 when the extra is absent.
     */
    public static class DownloadBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = getDownloadedUri(manager, completeDownloadId);
                if (uri != null) {
                    installApk(context, uri);
                }
            }
        }
    }

    /**
     * 显示开始下载的通知
     */
    private void showStartNotification() {
        // Posts under id 3, the same id the progress updates use, so the first progress update
        // replaces this notice.
        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(appContext,"");

        mBuilder.setSmallIcon(R.drawable.ic_notification);
        mBuilder.setContentTitle(appContext.getResources().getString(R.string.download_title));
        mBuilder.setContentText(appContext.getResources().getString(R.string.download_started));
        final NotificationManager mNotifyManager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyManager.notify(3, mBuilder.build());
        mBuilder.setProgress(100, 0, false);
    }
}
