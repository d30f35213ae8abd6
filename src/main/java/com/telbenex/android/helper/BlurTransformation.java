/*
 * A Glide bitmap transformation that blurs an image with the RenderScript intrinsic blur,
 * optionally tinting it first. Radii above the intrinsic's limit of 25 are handled by shrinking
 * the image, blurring at 25 and scaling the result back up. The constructor's scaleFactor and
 * radius must therefore be read together with transform.
 */
package com.telbenex.android.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
    private Context context;
    private float radius = 0;
    private float scaleFactor = 1;
    private int color;

    public BlurTransformation(Context context, float radius, int color) {
        // The application context is kept so the transformation does not hold an Activity.
        this.context = context.getApplicationContext();
        if (radius > 25) {
            // Example: radius 50 gives scaleFactor 2 and radius 25, so a 1000x600 source is
            // blurred at 500x300 and enlarged back to 1000x600.
            this.scaleFactor = radius / 25;
            this.radius = 25;
        } else {
            this.radius = radius;
        }
        this.color = color;
    }

    public BlurTransformation(Context context, float radius) {
        this(context, radius, 0);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        boolean isMixAndMax = scaleFactor == 1;
        int originalWeight = toTransform.getWidth();
        int originalHeight = toTransform.getHeight();
        int scaledWidth = isMixAndMax ? originalWeight : (int) (originalWeight / scaleFactor);
        int scaledHeight = isMixAndMax ? originalHeight : (int) (originalHeight / scaleFactor);

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        if (scaleFactor != 1f) {
            canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        }

        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // SRC_ATOP tints only where the image already has pixels; the default color 0 is fully
        // transparent and leaves them unchanged.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));

        canvas.drawBitmap(toTransform, 0, 0, paint);

        RenderScript rs = RenderScript.create(context);

        // The blur reads the input allocation and writes a separate output allocation, which is
        // then copied back into the same bitmap.
        Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
        Allocation output = Allocation.createTyped(rs, input.getType());

        ScriptIntrinsicBlur blruScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blruScript.setInput(input);
        blruScript.setRadius(radius);
        blruScript.forEach(output);
        output.copyTo(bitmap);
        rs.destroy();

        if (isMixAndMax)
            return bitmap;

        // The result always has the source's size; outWidth and outHeight are not used.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, originalWeight, originalHeight, true);
        bitmap.recycle();
        bitmap = scaled;

        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
