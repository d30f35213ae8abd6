package com.telbenex.android.common.gilde;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.e.h;
import com.bumptech.glide.load.DecodeFormat;

public class CommonGlideModule extends com.bumptech.glide.c.a_2 {

    @Override
    public void a(Context context, GlideBuilder builder) {
        super.a(context, builder);
        // PREFER_ARGB_8888 favours 4 bytes per pixel over RGB_565's 2, doubling bitmap memory in
        // exchange for full color.
        builder.a(
                new h()
                        .a(DecodeFormat.PREFER_ARGB_8888)
        );

        // 3 is passed to the builder unchanged.
        builder.a(3);
    }

    @Override
    public void a(Context context, Glide glide, Registry registry) {
        super.a(context, glide, registry);
    }
}
