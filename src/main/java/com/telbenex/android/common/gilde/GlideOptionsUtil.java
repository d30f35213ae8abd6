package com.telbenex.android.common.gilde;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.bumptech.glide.e.a_2;
import com.bumptech.glide.e.h;
import com.bumptech.glide.load.d.a.z;
import com.telbenex.android.R;

/**
 * 对基础 RequestOptions 的封装
 */
public final class GlideOptionsUtil {

    /**
     * 设置占位符（本地）, 使用颜色值
     */
    public static a_2<?> applyColorPlaceholder(a_2<?> options, String color) {
        // A null color returns early without setting any drawables. Both paths end with the same
        // call on new z(42).
        if (color == null) {
            return options.b(h.b(new z(42)));
        }
        ColorDrawable drawable;
        try {
            // parseColor accepts forms such as #RRGGBB, #AARRGGBB and some color names. A string
            // like "#12" throws and lands in the catch below.
            drawable = new ColorDrawable(Color.parseColor(color));
        } catch (Exception e) {
            // 颜色无法解析时使用白色
            drawable = new ColorDrawable(Color.parseColor("#ffffff"));
        }
        // The same drawable instance is handed to both calls.
        return options
                .b(drawable)
                .c(drawable)
                .b(h.b(new z(42)));
    }

    // 设置占位符（本地）, 使用固定的占位图.
    public static a_2<?> applyStaticOptions(a_2<?> options) {
        return options.a(R.drawable.placeholder)
                .b(R.drawable.placeholder);
    }

    // 设置占位符（本地）, 使用另一张固定的占位图.
    public static a_2<?> applyAlternateOptions(a_2<?> options) {
        return options.a(R.drawable.alternatePlaceholder)
                .b(R.drawable.alternatePlaceholder);
    }

}
