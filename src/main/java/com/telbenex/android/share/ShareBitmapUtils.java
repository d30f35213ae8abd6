/*
 * Produces the small image attached to a share. loadShareBitmap tries a local file, then a URL,
 * then a drawable resource, and createThumbData compresses the result to PNG bytes and recycles
 * the bitmap. The URL branch blocks while Glide downloads, so it belongs off the main thread; the
 * WeChat handler reaches it from its background task.
 */
package com.telbenex.android.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.telbenex.android.R;

import java.io.ByteArrayOutputStream;

/**
 * 分享用到的Bitmap工具类
 */
public final class ShareBitmapUtils {

    public static byte[] createThumbData(Context context, ShareInfo shareInfo) {
        Bitmap bitmap = loadShareBitmap(context, shareInfo);
        // Returns null only when every source failed; the freshly loaded bitmap is recycled once
        // it has been compressed.
        return bitmap != null ? compressToPng(bitmap, true) : null;
    }

    public static Bitmap loadShareBitmap(Context context, ShareInfo shareInfo) {
        Bitmap bitmap = null;
        if (shareInfo != null) {
            if (!TextUtils.isEmpty(shareInfo.getImagePath())) {
                bitmap = decodeFile(shareInfo.getImagePath());
            }
            if (bitmap == null && !TextUtils.isEmpty(shareInfo.getImageUrl())) {
                bitmap = loadUrlBitmap(context, shareInfo.getImageUrl());
            }
            // A zero icon id means none was set, so the launcher icon is the last fallback; a null
            // shareInfo skips every source and yields null.
            if (bitmap == null) {
                int iconResId = shareInfo.getIconResId();
                bitmap = loadResourceBitmap(context, iconResId == 0 ? R.mipmap.ic_launcher : iconResId);
            }
        }
        return bitmap;
    }

    private static Bitmap decodeFile(String path) {
        // Subsample toward the same 100x100 target used for URL loads.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while both halved dimensions stay at least 100. Example:
        // 1000x800 goes to 2, 4 and then 8 (125x100), and stops because 1000/16 is 62, so the
        // decode comes out at about 125x100.
        while (options.outWidth / (sampleSize * 2) >= 100 && options.outHeight / (sampleSize * 2) >= 100) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap loadUrlBitmap(Context context, String url) {
        try {
            // Blocks until Glide delivers a bitmap requested at 100x100. Skipping the memory cache
            // keeps the result out of Glide's cache, which matters because createThumbData
            // recycles it. Any failure returns null so the resource fallback runs.
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).skipMemoryCache(true)
                    .submit(100, 100).get();
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap loadResourceBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 压缩图片为PNG格式
     *
     * @param bitmap  图片
     * @param recycle 是否回收图片,如不复用建议回收
     */
    public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; compressing before the optional
        // recycle is required, since a recycled bitmap has no pixels left to write.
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
