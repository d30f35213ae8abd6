/*
 * Formats counts above 1000 as thousands with one decimal, so 12345 becomes "12.3K"; 1000 and
 * below print as they are.
 */
package com.telbenex.android.common.util;

/**
 * <p>
 * 数字显示格式化工具类
 *
 */
public final class NumberFormatUtils {

    /**
     * 数字格式化输出，可以处理数字大于 1000 的情况
     */
    public static String formatCount(int num) {
        if (num > 1000) {
            return String.format("%.1fK", num / 1000.0);
        }
        return num + "";
    }
}
