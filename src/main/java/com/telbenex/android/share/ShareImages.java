/*
 * Builds share thumbnails. loadThumbnail tries the local image path first, then the image URL
 * through Glide, then a drawable resource. toThumbnailBytes turns the result into PNG bytes and
 * recycles the bitmap.
 */
package com.telbenex.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.telbenex.android.R;

import java.io.ByteArrayOutputStream;

/**
 * 生成分享时需要的图片.
 */
public final class ShareImages {

    public static byte[] toThumbnailBytes(Context context, ShareParams shareParams) {
        Bitmap thumb = loadThumbnail(context, shareParams);
        return thumb != null ? compressToPng(thumb, true) : null;
    }

    public static Bitmap loadThumbnail(Context context, ShareParams shareParams) {
        Bitmap thumb = null;

        // A null shareParams returns null; otherwise each source is tried only while the earlier
        // ones produced no bitmap, so a decodable local file skips the network.
        if (shareParams != null) {
            if (!TextUtils.isEmpty(shareParams.getLocalImagePath())) {
                thumb = decodeLocalFile(shareParams.getLocalImagePath());
            }

            if (thumb == null && !TextUtils.isEmpty(shareParams.getImageUrl())) {
                thumb = fetchFromUrl(context, shareParams.getImageUrl());
            }

            if (thumb == null) {
                int res = shareParams.getDefaultIconRes();
                // Zero is treated as no icon set, so the launcher icon is used instead.
                if (res == 0) {
                    res = R.mipmap.ic_launcher;
                }

                thumb = loadResource(context, res);
            }
        }

        return thumb;
    }

    private static Bitmap decodeLocalFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    private static Bitmap fetchFromUrl(Context context, String url) {
        // Blocks until Glide finishes, so call it off the main thread; any exception during the
        // load is caught and returns null so the resource fallback runs. The image is requested at
        // a 100x100 target size and skips the memory cache.
        try {
            return (Bitmap) ((RequestBuilder) Glide.with(context.getApplicationContext())
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true))
                    .submit(100, 100)
                    .get();
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap loadResource(Context context, int res) {
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is ignored for lossless PNG. When recycle is true, the bitmap cannot be used
        // after this call.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (recycle) {
            bitmap.recycle();
        }

        byte[] result = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
