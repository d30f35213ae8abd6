/*
 * Sets Glide-wide defaults: each request starts from options that prefer ARGB_8888 decoding, and
 * the builder gets log level 3. registerComponents only calls the superclass, adding nothing.
 */
package com.telbenex.android.common.gilde;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class CommonGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        super.applyOptions(context, builder);
        // ARGB_8888 uses four bytes per pixel, so a 100x100 bitmap takes 40,000 bytes, double what
        // RGB_565 needs.
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888)
        );

        builder.setLogLevel(3);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
    }
}
