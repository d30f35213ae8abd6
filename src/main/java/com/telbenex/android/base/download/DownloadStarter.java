/*
 * Downloads a URL into the app's internal files directory with OkHttp and reports to a listener
 * supplied by the caller. There are no notifications and no system DownloadManager. A download
 * does not install anything when it finishes; installApk is public so the caller can run it, for
 * example from onComplete. The only automatic install happens when the target file already exists,
 * in which case no request is made. The task that was started is kept so that cancel can stop it.
 */
package com.telbenex.android.base.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * 下载工具
 */
public final class DownloadStarter {
    private Context context;
    /**
     * Holds only the most recently started task. Once another download starts, earlier tasks can
     * no longer be cancelled through this object.
     */
    private FileDownloadTask downloadTask;
    public DownloadStarter(Context context) {
        this.context=context;
    }

    /**
     * 下载文件
     *
     * @param url
     * @param listener
     */
    public void download(final String url, DownloadListener2 listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // 使用okhttp下载
        downloadFile(appContext, url, listener);
    }


    private void downloadFile(Context context, String url, DownloadListener2 listener) {
        File file = buildApkFile(context, url);
        if (file.exists()) {
            installApk(context,Uri.fromFile(file));
            return;
        }
        OkHttpClient client = new OkHttpClient.Builder().build();
        downloadTask = new FileDownloadTask(client, url,file, listener);
        new Thread(downloadTask).start();
    }

    /**
     * The name is built the same way as in DownloadHelper. For a segment "app.apk" it becomes
     * "<label>-app.apk-<millis>.apk", but the file always goes under getFilesDir.
     */
    private static File buildApkFile(Context context, String url) {
        File dir = context.getFilesDir();

        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = context.getString(context.getApplicationInfo().labelRes)
                    + "-" + System.currentTimeMillis() + ".apk";
        } else {
            fileName = context.getString(context.getApplicationInfo().labelRes)
                    + "-" + fileName + "-" +System.currentTimeMillis() + ".apk";
        }
        return new File(dir, fileName);
    }

    /**
     * Stops the running download, if any; its listener then hears onError.
     */
    public void cancel() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    public void installApk(Context context,Uri uri) {
        // Returns quietly for a URI without a path, such as an opaque one, before the ".apk" check
        // would call endsWith on null.
        if(uri.getPath() == null){
            return;
        }
        if (!(uri.getPath().endsWith(".apk"))) {
            return;
        }
        Intent installApk = new Intent(Intent.ACTION_VIEW);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            installApk.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileProvider",
                    new File(uri.getPath()));
        }
        installApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installApk.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(installApk);
    }
}
