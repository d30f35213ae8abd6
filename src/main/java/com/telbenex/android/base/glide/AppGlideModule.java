package com.telbenex.android.base.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.i;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class AppGlideModule extends com.bumptech.glide.c.d_2 {

  /**
   * Lets loads turn an InputStream into an SVG and transcode the SVG to a PictureDrawable.
   */
  @Override
  public void a(Context context, com.bumptech.glide.c_2 builder, i registry) {
    registry.a(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
        .a(InputStream.class, SVG.class, new SvgStreamDecoder());
  }
}
