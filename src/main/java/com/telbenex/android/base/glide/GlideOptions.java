package com.telbenex.android.base.glide;

import com.bumptech.glide.e.h;
import com.bumptech.glide.load.d.a.z;

public final class GlideOptions {

  /**
   * The radius is passed unchanged; callers must use the returned options.
   */
  public static com.bumptech.glide.e.a_2<?> withRoundedCorners(com.bumptech.glide.e.a_2<?> options, int radius) {
    return options.b(h.b(new z(radius)));
  }

}
