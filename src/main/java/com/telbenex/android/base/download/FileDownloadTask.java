/*
 * A Runnable that makes one HTTP GET through OkHttp, streams the body into a file and reports to a
 * DownloadListener2. The Call is created in the constructor, so cancel can reach it before run
 * starts. run blocks and must not be on the main thread, yet every listener callback is posted to
 * the main looper, so callbacks arrive in order on the UI thread. A successful response yields
 * progress per chunk and then onComplete. Other statuses, I/O failures and null pointer failures
 * each yield a single onError.
 */
package com.telbenex.android.base.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloadTask implements Runnable {


    private OkHttpClient client;
    private String url;
    private File file;
    private Handler handler;
    private DownloadListener2 listener;
    /**
     * An OkHttp Call can be executed only once, so each task downloads once.
     */
    private final Call call;

    FileDownloadTask(OkHttpClient client, String url, File file,DownloadListener2 listener) {
        // The Handler is bound to the main looper explicitly, so delivery does not depend on which
        // thread builds the task.
        this.handler = new Handler(Looper.getMainLooper());
        this.client = client;
        this.url = url;
        this.file=file;
        this.listener = listener;
        // An invalid URL makes Request.Builder.url throw IllegalArgumentException here, on the
        // constructing thread, rather than inside run.
        this.call = client.newCall(new Request.Builder().url(url).build());
    }

    /** Stops the download; the listener then hears onError, even before the request has started. */
    void cancel() {
        call.cancel();
    }

    @Override
    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        long totalSize = 0;
        long currentSize = 0;
        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                ResponseBody body = response.body();

                is = body.byteStream();
                fos = new FileOutputStream(file);

                byte[] buf = new byte[2048];
                int len;
                totalSize = body.contentLength();
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);

                    currentSize += len;
                    // For example, 1024 bytes read of 4096 gives 1024 / 4096 * 100 = 25. Each
                    // lambda captures its own progress value, and a post is made for every
                    // 2048-byte chunk.
                    int progress = (int) (currentSize * 1.0F / totalSize * 100);
                    if (listener != null) {
                        handler.post(() -> publishProgress(progress));
                    }
                }

                if (listener != null) {
                    handler.post(() -> notifyComplete());
                }
            } else {
                if (listener != null) {
                    // The Response's string form, which carries the status code and message,
                    // becomes the error text.
                    handler.post(() -> reportResponseFailure(response));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                handler.post(() -> reportIoError(e));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            if (listener != null) {
                handler.post(() -> reportNullError(e));
            }
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void publishProgress(int progress) {
        listener.onProgress(progress);
    }

    private void notifyComplete() {
        listener.onComplete(file);
    }

    private void reportResponseFailure(Response response) {
        listener.onError(response.toString());
    }

    private void reportIoError(IOException e) {
        listener.onError(e.getMessage());
    }

    private void reportNullError(NullPointerException e) {
        listener.onError(e.getMessage());
    }

}
