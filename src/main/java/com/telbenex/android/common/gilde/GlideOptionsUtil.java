/*
 * Static helpers that add local placeholder and error images to any BaseRequestOptions and return
 * the chained result. applyColorPlaceholder builds one ColorDrawable for both slots and always
 * adds 42 px rounded corners; the other two use fixed drawable resources.
 */
package com.telbenex.android.common.gilde;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.telbenex.android.R;

/**
 * 对基础 RequestOptions 的封装
 */
public final class GlideOptionsUtil {

    /**
     * 设置占位符（本地）, 使用颜色值
     */
    public static BaseRequestOptions<?> applyColorPlaceholder(BaseRequestOptions<?> options, String color) {
        // A null color returns early without setting any drawables. Both paths end with the same
        // 42 px rounded corners.
        if (color == null) {
            return options.apply(RequestOptions.bitmapTransform(new RoundedCorners(42)));
        }
        // Color.parseColor takes #RRGGBB or #AARRGGBB; "ff0000" without the '#' throws and lands
        // in the catch.
        ColorDrawable drawable;
        try {
            drawable = new ColorDrawable(Color.parseColor(color));
        } catch (Exception e) {
            // 颜色无法解析时使用白色
            drawable = new ColorDrawable(Color.parseColor("#ffffff"));
        }
        // One drawable fills both slots, so a failed load looks the same as a pending one; the
        // corner transform is applied last.
        return options
                .placeholder(drawable)
                .error(drawable)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(42)));
    }

    // 设置占位符（本地）, 使用固定的占位图.
    public static BaseRequestOptions<?> applyStaticOptions(BaseRequestOptions<?> options) {
        // The same resource serves as placeholder and error image.
        return options.placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder);
    }

    // 设置占位符（本地）, 使用另一张固定的占位图.
    public static BaseRequestOptions<?> applyAlternateOptions(BaseRequestOptions<?> options) {
        return options.placeholder(R.drawable.alternatePlaceholder)
                .error(R.drawable.alternatePlaceholder);
    }

}
