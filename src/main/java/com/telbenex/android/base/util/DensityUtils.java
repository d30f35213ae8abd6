/*
 * Converts between dp, sp and pixels using the context's display metrics, and reads screen and
 * system bar sizes. Most dp conversion names are aliases of dpToPx. dpToPxCeil rounds up, and
 * sp2px uses the font-scaled density.
 */
package com.telbenex.android.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp/sp/px conversion and screen metrics.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * dp to px, rounded to the nearest pixel; a positive value never becomes 0.
     */
    public static int dpToPx(Context context, float dp) {
        float px = dp * metrics(context).density;
        int rounded = Math.round(px);
        // At density 2.0, 0.2dp is 0.4px, which rounds to 0, so 1 is returned instead. Zero and
        // negative values keep their normal rounding.
        if (rounded == 0 && px > 0) {
            return 1;
        }
        return rounded;
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dp2pxInt(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int convertDpToPixel(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxCompat(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxRound(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPxRounded(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * dp to px, rounded up (hairlines stay at least one pixel).
     */
    public static int dpToPxCeil(Context context, float dp) {
        // At density 1.5, 0.5dp is 0.75px and gives 1; 1.2dp is 1.8px and gives 2, the same as
        // rounding.
        return (int) Math.ceil(dp * metrics(context).density);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so text sizes follow it.
        return Math.round(sp * metrics(context).scaledDensity);
    }

    public static float px2dp(Context context, float px) {
        return px / metrics(context).density;
    }

    public static float pxToDp(Context context, float px) {
        return px2dp(context, px);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    private static int dimension(Context context, String name) {
        Resources resources = context.getResources();
        // Looks up a platform dimension by name. The result is the resource's value, not whether
        // the bar is currently shown, and it is 0 when the resource does not exist.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
