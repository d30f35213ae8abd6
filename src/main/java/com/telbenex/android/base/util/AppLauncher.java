/*
 * Checks for and starts two messaging apps by package name. isInstalled asks the package manager
 * for the package and treats NameNotFoundException as absent. open asks for the package's launcher
 * intent and starts it.
 */
package com.telbenex.android.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Opens the QQ and WeChat apps at their start screens.
 */
public final class AppLauncher {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private AppLauncher() {
    }

    public static boolean isQqInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    /**
     * True when the app was started; false when it is not installed.
     */
    public static boolean openQq(Context context) {
        return open(context, QQ_PACKAGE);
    }

    public static boolean openWeChat(Context context) {
        return open(context, WECHAT_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean open(Context context, String packageName) {
        // Null when the package is missing or has no launcher activity; open then reports false
        // and starts nothing.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // Needed because the context may not be an activity, and starting an activity from a
        // non-activity context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
