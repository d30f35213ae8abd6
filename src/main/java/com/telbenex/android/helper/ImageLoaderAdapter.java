/*
 * Adapts Glide to the image-loader interface that the customer-service SDK expects, loading
 * through GlideHelper with the application context. loadImageSync blocks until it has a bitmap,
 * while loadImage delivers one to a listener when Glide finishes.
 */
package com.telbenex.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;
import com.telbenex.android.common.gilde.GlideHelper;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 七鱼sdk需要的图片加载器
 *
 */

public class ImageLoaderAdapter implements UnicornImageLoader {
    private Context appContext;

    public ImageLoaderAdapter(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String url, int width, int height) {
        Future<Bitmap> future = GlideHelper.with(appContext)
                .asBitmap()
                .load(url)
                .submit();
        Bitmap bitmap = null;
        try {
            // get blocks the calling thread until Glide finishes, so this should not run on the
            // main thread; width and height are not applied.
            bitmap = future.get();
        } catch (ExecutionException e) {
            // On a failed load or an interrupt, the error is printed and null is returned.
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void loadImage(String url, int width, int height, final ImageLoaderListener imageLoaderListener) {
        // A size of zero or less becomes Integer.MIN_VALUE, which Glide reads as
        // Target.SIZE_ORIGINAL, so the image loads at its own size.
        int loadWidth = width <= 0 ? Integer.MIN_VALUE : width;
        int loadHeight = height <= 0 ? Integer.MIN_VALUE : height;
        com.bumptech.glide.request.target.CustomTarget<Bitmap> simpleTarget = new com.bumptech.glide.request.target.CustomTarget<Bitmap>(loadWidth, loadHeight) {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                // Only a successful load reaches the listener; the start, clear and failure
                // callbacks below do nothing.
                if (imageLoaderListener != null) {
                    imageLoaderListener.onLoadComplete(bitmap);
                }
            }

            @Override
            public void onLoadStarted(Drawable drawable) {

            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {

            }
        };

        GlideHelper.with(appContext)
                .asBitmap()
                .load(url)
                .into(simpleTarget);
    }
}
