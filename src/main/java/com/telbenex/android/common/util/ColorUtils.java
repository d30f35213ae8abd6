/*
 * Holds a process-wide list of Color entries looked up by id, and maps text to a color from
 * ColorPalette.pastelColors.
 */
package com.telbenex.android.common.util;

import android.text.TextUtils;

import com.telbenex.android.common.constant.ColorPalette;
import com.telbenex.android.common.entity.color.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 色卡相关工具类
 *
 */
public final class ColorUtils {

    public static List<Color> colors = new ArrayList<>();

    /**
     * <p>
     * 根据文字首字符从默认色盘中选取颜色，文字为空时随机选取
     * </p>
     */
    public static int pickColorForText(String text) {
        int pos;
        if (TextUtils.isEmpty(text)) {
            pos = new Random().nextInt(ColorPalette.pastelColors.length);
        } else {
            // The first char's code modulo the palette size picks the slot: with 8 colors, "A"
            // (65) gives index 1. Null or empty text takes a random slot instead.
            pos = text.charAt(0) % ColorPalette.pastelColors.length;
        }
        return android.graphics.Color.parseColor(ColorPalette.pastelColors[pos]);
    }

    public static Color getColorById(long id) {
        for (Color color : colors) {
            // Linear scan in which the first match wins; null is returned when no id matches.
            if (color.getId() == id) {
                return color;
            }
        }
        return null;
    }

    public static void setColors(List<Color> colors) {
        ColorUtils.colors = colors;
    }

}
