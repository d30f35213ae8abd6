/*
 * A Glide transformation that shapes an image with a drawable mask. It draws the mask into a
 * pooled ARGB_8888 bitmap of the source's size. It then draws the source over it with SRC_IN, so
 * the source shows only where the mask is opaque. The output keeps the source's size; outWidth and
 * outHeight are ignored.
 */
package com.telbenex.android.base.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class MaskTransformation extends BitmapTransformation {


  private Context context;
  private int maskId;
  /**
   * Static and shared by all instances. SRC_IN keeps the source's colors scaled by the
   * destination's alpha, which here is the mask already drawn.
   */
  private static Paint maskPaint = new Paint();

  static {
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
  }


  public MaskTransformation(Context context, int maskId) {
    this.context = context;
    this.maskId = maskId;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool,
                             Bitmap toTransform, int outWidth, int outHeight) {
    int width = toTransform.getWidth();
    int height = toTransform.getHeight();

    // BitmapPool.get returns a bitmap cleared to transparent, so areas outside the mask stay
    // transparent.
    Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
    result.setHasAlpha(true);
    Drawable mask = getMaskDrawable(context, maskId);
    Canvas canvas = new Canvas(result);
    // Stretches the mask to the whole source, so the mask's aspect ratio is not kept.
    mask.setBounds(0,0, width, height);
    mask.draw(canvas);
    canvas.drawBitmap(toTransform, 0, 0, maskPaint);
    return result;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

  }

  /**
   * Uses Context.getDrawable on API 21 and above and Resources.getDrawable below that. A null
   * result throws IllegalArgumentException.
   */
  private Drawable getMaskDrawable(Context ctx, int resId) {
    Drawable drawable = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      drawable =  ctx.getApplicationContext().getDrawable(resId);
    } else {
      drawable =  ctx.getApplicationContext().getResources().getDrawable(resId);
    }
    if(drawable == null) {
      throw new IllegalArgumentException("mMaskId is invalid");
    }
    return drawable;
  }


}
