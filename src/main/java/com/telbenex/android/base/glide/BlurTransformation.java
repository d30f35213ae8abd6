package com.telbenex.android.base.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.telbenex.android.base.util.BitmapUtils;

import java.security.MessageDigest;

public class BlurTransformation extends com.bumptech.glide.load.d.a.f_2 {

  /**
   * The constructor always overwrites this default.
   */
  private float radius = 20f;
  private Context context;

  public BlurTransformation(Context ctx, float radius) {
    // The application context is kept so the transformation does not hold an Activity.
    this.context = ctx.getApplicationContext();
    this.radius = radius;
  }

  @Override
  protected Bitmap a(com.bumptech.glide.load.b.a.e_2 pool, Bitmap toTransform,
                             int outWidth, int outHeight) {
    return BitmapUtils.blurBitmap(context, toTransform, radius, outWidth, outHeight);
  }

  @Override
  public void a(MessageDigest messageDigest) {

  }
}
