/*
 * A Glide bitmap transformation that blurs each image through BitmapUtils.blurBitmap with the
 * radius given at construction. It passes the target width and height along.
 */
package com.telbenex.android.base.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.telbenex.android.base.util.BitmapUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

  private float radius = 20f;
  private Context context;

  public BlurTransformation(Context ctx, float radius) {
    // Keeps the application context so the transformation does not hold a reference to an
    // activity.
    this.context = ctx.getApplicationContext();
    this.radius = radius;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, Bitmap toTransform,
                             int outWidth, int outHeight) {
    return BitmapUtils.blurBitmap(context, toTransform, radius, outWidth, outHeight);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

  }
}
