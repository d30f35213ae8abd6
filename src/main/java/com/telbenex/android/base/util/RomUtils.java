/*
 * Classifies the device ROM from `Build` fields and from system properties read through a spawned
 * `getprop` process. A null or empty property counts as "not this ROM". `getRomType` tests in a
 * fixed order, so its first match decides the code.
 */
package com.telbenex.android.base.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public final class RomUtils {
    /**
     * 获取手机安卓ROM类型
     *
     * @return ROM类型 1:6.0以上 2:MIUI 3:Flyme 4:Oppo 0:其他
     */
    public static int getRomType() {
        // Any device on Android 6.0+ gets 1 before vendor checks run, so 2–4 are only possible
        // below API 23.
        if (isMarshmallow()) {//检测是否是6.0以上
            return 1;
        } else if (isMiuiV5()) {
            return 2;
        } else if (isFlyme()) {
            return 3;
        } else if (isOppo()) {
            return 4;
        } else {
            return 0;
        }
    }

    private static boolean isFlyme() {
        final String displayName = Build.DISPLAY;
        if (!TextUtils.isEmpty(displayName) && displayName.contains("Flyme")) {
            final String[] displays = displayName.split(" ");
            for (String display : displays) {
                if (display.matches("^[4-9]\\.(\\d+\\.)+\\S*")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isEmui() {
        final String ret = getSystemProperty("ro.build.version.emui");
        return !TextUtils.isEmpty(ret);
    }

    public static boolean isOppo() {
        final String ret = getSystemProperty("ro.build.version.opporom");
        return !TextUtils.isEmpty(ret);
    }

    public static boolean isVivo() {
        final String ret = getSystemProperty("ro.vivo.os.version");
        return !TextUtils.isEmpty(ret);
    }

    public static boolean isMiui() {
        final String version = getSystemProperty("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(version);
    }

    private static boolean isMiuiV5() {
        final String miui5version = getSystemProperty("ro.miui.ui.version.code");
        if (!TextUtils.isEmpty(miui5version)) {
            try {
                final int version = Integer.parseInt(miui5version);
                // Codes of 4 or more count. A non-numeric value is caught and gives false.
                if (version >= 4) {
                    return true;
                }
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Each call starts a new process and blocks until its first output line. A property
            // that is not set yields an empty line or null.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            // The `finally` block closes the reader again; a second close of a `BufferedReader`
            // has no effect.
            input.close();
        } catch (IOException ex) {
            // Any I/O failure gives null, which callers treat as the property being absent.
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }
}
