/*
 * Downloads one font file from a URL into device storage, replacing any earlier copy. download
 * returns early for an empty url or while the shared downloading flag is set. Otherwise it deletes
 * the existing file, and startDownload builds a FileDownloadTask with a new OkHttpClient and runs
 * it on its own thread. The task's listener clears the flag on completion or error. getFontFile
 * picks the directory anew on each call, so both calls resolve the same path only while storage
 * state and permission stay the same.
 */
package com.telbenex.android.base.download;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.telbenex.android.base.util.StorageUtils;

import java.io.File;

import okhttp3.OkHttpClient;

public final class FontDownloader {

    private FontDownloader(){}

    /**
     * The holder class is initialised on the first call, and JVM class initialisation creates
     * exactly one instance.
     */
    public static FontDownloader getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Set true when a download thread is started and by a progress callback, and cleared on
     * success or error.
     */
    private boolean downloading;

    public void download(Context context, String url){
        if(TextUtils.isEmpty(url)){
            // 如果没有配置字体资源，则不下载
            return;
        }
        // 如果发现正在下载，则不重复下载
        if(downloading){
            return;
        }

        // 无论如何，都不轻信字体的状态，尝试删除之前的字体资源，重新下载覆盖
        File newFile = getFontFile(context.getApplicationContext());
        // Deleting here lets the exists() check in startDownload pass; if the delete fails, that
        // check returns without downloading.
        if(newFile.exists()){
            // 删除字体文件
            newFile.delete();
        }

        // 下载字体
        startDownload(context.getApplicationContext(), url);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static File getFontFile(Context context) {
        File path = context.getFilesDir();
        // On API 23 and up, external storage is used only with WRITE_EXTERNAL_STORAGE granted;
        // mounted storage without that permission falls back to getFilesDir.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasPermission = (ContextCompat
                    .checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager
                    .PERMISSION_GRANTED);
            if (hasPermission && StorageUtils.isExternalStorageAvailable()) {
                path = Environment.getExternalStorageDirectory();
            }
        } else {
            if (StorageUtils.isExternalStorageAvailable()) {
                path = Environment.getExternalStorageDirectory();
            }
        }
        File newFile = new File(path,"/Examplebrand-SongTi-SC-Bold.ttf");
        return newFile;
    }

    private void startDownload(Context context, String url) {
        File newFile = getFontFile(context);

        // Returning here leaves downloading unchanged.
        if(newFile.exists()) return;

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .build();

        FileDownloadTask task = new FileDownloadTask(
                httpClient,
                url,
                newFile,
                new DownloadListener2() {
                    @Override
                    public void onComplete(File file) {
                        downloading = false;
                    }

                    @Override
                    public void onError(String error) {
                        downloading = false;
                    }

                    @Override
                    public void onProgress(int progress) {
                        downloading = true;
                    }
                });
        // Set before the thread starts, so a download call made right after this one is ignored.
        downloading = true;
        new Thread(task).start();
    }

    private static class SingletonHolder {
        private static final FontDownloader INSTANCE = new FontDownloader();
    }
}
