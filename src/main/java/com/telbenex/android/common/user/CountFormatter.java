/*
 * Formats a count for display, switching to one-decimal thousands only above 1000: 1500 gives
 * "1.5K", while 1000 itself stays "1000".
 */
package com.telbenex.android.common.user;

import android.annotation.SuppressLint;

public final class CountFormatter {

    @SuppressLint("DefaultLocale")
    public static String formatCount(int count) {
        String text;
        if (count > 1000) {
            text = String.format("%.1fK", count / 1000.);
        } else {
            text = count + "";
        }
        return text;
    }

}
