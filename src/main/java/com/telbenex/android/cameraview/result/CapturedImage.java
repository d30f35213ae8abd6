package com.telbenex.android.cameraview.result;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

/**
 * A picture taken by the camera, as the encoded (JPEG) bytes it delivered.
 */
public class CapturedImage {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    private final byte[] data;

    public CapturedImage(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Decodes the picture off the main thread and hands the bitmap (null when the bytes are not an
     * image) to the callback on the main thread.
     */
    public void toBitmap(BitmapCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            main.post(() -> callback.onBitmapReady(bitmap));
        }).start();
    }
}
