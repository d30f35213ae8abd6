/*
 * Adds SVG support to Glide. InputStreams decode to SVG through SvgStreamDecoder, and SVG
 * transcodes to PictureDrawable through SvgDrawableTranscoder, so SVG sources can be loaded as
 * drawables.
 */
package com.telbenex.android.base.glide;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class AppGlideModule extends LibraryGlideModule {

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide builder, @NonNull Registry registry) {
    registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
        .append(InputStream.class, SVG.class, new SvgStreamDecoder());
  }
}
