/*
 * Adds a rounded-corner bitmap transform, with its radius in pixels, to existing request options
 * and returns the options produced by apply.
 */
package com.telbenex.android.base.glide;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideOptions {

  public static BaseRequestOptions<?> withRoundedCorners(BaseRequestOptions<?> options, int radius) {
    return options.apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)));
  }

}
