/*
 * Adds placeholder and error drawables, and in one case 42-pixel rounded corners, to Glide options
 * and returns them as BaseRequestOptions for callers to cast back.
 */
package com.telbenex.android.common.gilde;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telbenex.android.R;

public final class GlidePlaceholders {
    public static BaseRequestOptions<?> applyColorPlaceholder(BaseRequestOptions<?> options, String color) {
        // Without a color no placeholder or error drawable is set; only the corner transform is
        // applied.
        if (color == null) {
            BaseRequestOptions<?> requestOptions = options.apply(RequestOptions.bitmapTransform(new RoundedCorners(42)));
            return requestOptions;
        }

        ColorDrawable colorDrawable = null;
        // Color.parseColor throws on text it can't read, e.g. "#12" or "blue2", and the catch then
        // falls back to opaque white.
        try {
            colorDrawable = new ColorDrawable(Color.parseColor(color));
        } catch (Exception e) {
            colorDrawable = new ColorDrawable(Color.parseColor("#ffffff"));
        }
        BaseRequestOptions<?> requestOptions = options.placeholder(colorDrawable).error(colorDrawable)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(42)));
        return requestOptions;
    }

    public static BaseRequestOptions<?> applyNoHeadPlaceholder(BaseRequestOptions<?> options) {
        // Uses img_nohead for both states and adds no corner transform.
        BaseRequestOptions<?> requestOptions = options.placeholder(R.drawable.img_nohead).error(R.drawable.img_nohead);
        return requestOptions;
    }
}
