/*
 * Detects a screen notch and measures it. On API 28+ it reads the view's `DisplayCutout`. Below
 * that, `RomUtils` checks pick EMUI, MIUI, Oppo or Vivo, in that order, and each vendor route uses
 * reflection, a system feature, or fixed sizes. `getNotchSize` re-runs `hasNotch` on every call,
 * then reuses the first size it computed for the rest of the process.
 */
package com.telbenex.android.base.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 刘海屏手机适配
 */

public final class NotchUtils {

    /**
     * Overwritten on each `hasNotch` call with that call's result.
     */
    private static boolean notchPresent;
    /**
     * Set once and never cleared, so a size measured on one view is returned for later views too.
     */
    private static NotchSize cachedNotchSize;

    public static boolean hasNotch(Context context, View view) {
        boolean hasNotch;
        // The first matching branch wins. Each `RomUtils` check spawns a `getprop` process, so
        // later branches cost more.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hasNotch = hasDisplayCutout(view);
        } else if (RomUtils.isEmui()) {
            hasNotch = hasHuaweiNotch(context);
        } else if (RomUtils.isMiui()) {
            hasNotch = hasMiuiNotch(context);
        } else if (RomUtils.isOppo()) {
            hasNotch = hasOppoNotch(context);
        } else if (RomUtils.isVivo()) {
            hasNotch = hasFtNotch(context);
        } else {
            hasNotch = false;
        }
        notchPresent = hasNotch;
        return hasNotch;
    }

    public static NotchSize getNotchSize(Context context, View view) {
        // Because `hasNotch` is rechecked first, a device or view that now reports no notch gets
        // 0x0 even when a size is cached.
        if (!hasNotch(context, view)) {
            return new NotchSize(0, 0);
        } else if (cachedNotchSize != null) {
            return cachedNotchSize;
        }

        NotchSize notchSize = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            notchSize = getDisplayCutoutSize(view);
        } else if (RomUtils.isEmui()) {
            notchSize = getHuaweiNotchSize(context);
        } else if (RomUtils.isMiui()) {
            notchSize = getStatusBarNotchSize(context);
        } else if (RomUtils.isOppo()) {
            notchSize = getOppoNotchSize(context);
        } else if (RomUtils.isVivo()) {
            notchSize = getDpNotchSize(context);
        }
        // When the chosen route returns null, the height falls back to the status bar height, with
        // width 0.
        if (notchSize == null) {
            notchSize = new NotchSize(0, DensityUtils.getStatusBarHeight(context));
        }
        cachedNotchSize = notchSize;
        return notchSize;
    }

    private static boolean hasDisplayCutout(View view) {
        boolean ret = false;
        // A null view, or one not attached to a window (no root insets), counts as having no
        // notch.
        if (view != null && view.getRootWindowInsets() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = view.getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> rectList = displayCutout.getBoundingRects();
                if (rectList != null && rectList.size() > 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    private static boolean hasHuaweiNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            // Calls the vendor class by reflection. Any failure leaves the result false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return ret;
    }

    private static boolean hasOppoNotch(Context context) {
        // Decided only by a system feature flag in the package manager.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    private static boolean hasMiuiNotch(Context context) {
        boolean ret = false;
        int notch = 0;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            //参数类型
            Class[] typeArgs = new Class[2];
            typeArgs[0] = String.class;
            typeArgs[1] = int.class;
            Method get = SystemProperties.getMethod("getInt", typeArgs);
            //参数
            Object[] valueArgs = new Object[2];
            // Reads an int system property with default 0. Only the value 1 counts as a notch, and
            // any reflection failure leaves 0.
            valueArgs[0] = new String("ro.miui.notch");
            valueArgs[1] = 0;
            notch = (int) get.invoke(SystemProperties, valueArgs);
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }

        if (notch == 1) {
            ret = true;
        }
        return ret;
    }

    private static boolean hasFtNotch(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Returns `isFeatureSupport(0x20)` from the vendor class, or false if the class or
            // method is unavailable.
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (Exception e) {
        }
        return ret;
    }

    private static NotchSize getDisplayCutoutSize(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Width is 0 and height is the top safe inset. A null cutout returns null, which
            // triggers the status-bar fallback.
            WindowInsets windowInsets = view.getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                return new NotchSize(0, displayCutout.getSafeInsetTop());
            }
        }
        return null;
    }

    private static NotchSize getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // Element 0 becomes width and element 1 height. On failure the result stays 0x0, which
            // is non-null, so it is cached without the status-bar fallback.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
        }
        return new NotchSize(ret[0], ret[1]);
    }

    private static NotchSize getOppoNotchSize(Context context) {
        // Fixed values. The context is ignored.
        return new NotchSize(324, 80);
    }

    private static NotchSize getDpNotchSize(Context context) {
        // 100 dp by 27 dp, converted to pixels for the device density.
        return new NotchSize(DensityUtils.dpToPx(context, 100.0F), DensityUtils.dpToPx(context, 27.0F));
    }

    private static NotchSize getStatusBarNotchSize(Context context) {
        // Width 0 and height equal to the status bar height.
        return new NotchSize(0, DensityUtils.getStatusBarHeight(context));
    }

    /**
     * Fields are public and mutable. Changing the cached instance changes what later
     * `getNotchSize` calls return.
     */
    public static class NotchSize {
        public int width;
        public int height;

        NotchSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
