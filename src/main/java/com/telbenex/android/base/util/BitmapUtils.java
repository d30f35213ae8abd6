/*
 * Bitmap helpers: drawable to bitmap, bitmap to JPEG or PNG bytes, resource decoding without
 * density scaling, and a software blur. blurBitmap scales the source down first, then runs boxBlur
 * three times in each direction over an int pixel array. It alternates between two arrays, so each
 * pass reads the previous pass's output.
 */
package com.telbenex.android.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The drawable's bitmap, or the drawable drawn into a new ARGB bitmap of its intrinsic size
     * (1x1 when it has none).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no size, such as plain colours, report -1; the clamp to 1 keeps
        // createBitmap from failing on a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * JPEG bytes at quality 100 (for share thumbnails).
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG);
    }

    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.PNG);
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality value.
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /**
     * Decodes a drawable resource at its full size, without density scaling.
     */
    public static Bitmap decodeRawBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Without this, the decoder rescales the image to the device density.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /**
     * The image scaled to outWidth x outHeight and blurred with a box blur of the given radius
     * in pixels (three passes, close to a Gaussian).
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, float radius, int outWidth, int outHeight) {
        // Scaling first, with filtering, makes the blur cost depend on the output size, not the
        // source size.
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(outWidth, 1), Math.max(outHeight, 1), true);
        int width = scaled.getWidth();
        int height = scaled.getHeight();
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // A radius that rounds to 0 or below skips the blur and returns a plain scaled copy.
        int r = Math.max(0, Math.round(radius));
        if (r > 0) {
            int[] buffer = new int[pixels.length];
            for (int pass = 0; pass < 3; pass++) {
                // The horizontal pass writes into buffer and the vertical pass writes back into
                // pixels, so after each round the result is in pixels again.
                boxBlur(pixels, buffer, width, height, r, true);
                boxBlur(buffer, pixels, width, height, r, false);
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                long a = 0, red = 0, green = 0, blue = 0;
                int count = 0;
                // The window is clipped at the edges, so edge pixels average fewer neighbours. For
                // example, with length 5 and radius 2, i = 0 reads k = 0..2, so count is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * width + k] : in[k * width + line];
                    // >>> keeps the alpha byte from spreading the sign bit. The sums are long, so
                    // wide windows do not overflow.
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    count++;
                }
                int index = horizontal ? line * width + i : i * width + line;
                // Each channel is averaged with integer division, which rounds down, and then
                // packed back into ARGB.
                out[index] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (green / count) << 8 | (int) (blue / count);
            }
        }
    }
}
