/*
 * Static helpers for app identity and the activity stack. The version name, the channel and a
 * built User-Agent string are kept in static fields, and `getUserAgent` reads the other two. The
 * foreground activity comes from `BaseApplication`. `getActivityFromView` unwraps a view's context
 * chain. `getActivities` lists every activity the framework's `ActivityThread` holds, read by
 * reflection. `initVersionName` must run before `getVersionName` returns anything but "".
 */
package com.telbenex.android.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.telbenex.android.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * app相关工具类
 */
public final class AppUtils {

    /**
     * Cached User-Agent. It is built on first use and rebuilt only when a non-empty channel is set
     * that the cached string does not contain.
     */
    private static String userAgent = "";
    /**
     * An empty channel never forces a rebuild of the User-Agent, so setting the channel before the
     * first `getUserAgent` call avoids one rebuild.
     */
    private static String channel = "";
    private static String versionName = "";

    /**
     * 初始化versionName
     */
    public static void initVersionName(Context context) {
        // Uses the application context, so the passed activity or service is not kept in this
        // static state.
        versionName = queryVersionName(context.getApplicationContext());
    }

    public static void setChannel(String channel) {
        AppUtils.channel = channel;
    }

    public static String getVersionName() {
        return versionName;
    }

    /**
     * The context argument is unused. Matching is by fully qualified class name, and the method
     * returns false while no activity is current.
     */
    public static boolean isCurrentActivity(Class activity, Context context) {
        Activity currentActivity = BaseApplication.getCurrentActivity();
        if (currentActivity == null) {
            return false;
        }

        return activity.getName().equals(currentActivity.getClass().getName());
    }

    /**
     * Class name of the activity in front, or "" when none is.
     */
    public static String getTopActivityName(Context context) {
        Activity currentActivity = BaseApplication.getCurrentActivity();
        return currentActivity == null ? "" : currentActivity.getClass().getName();
    }

    public static Activity getActivityFromView(View view) {
        if (null != view) {
            Context context = view.getContext();
            // Walks base contexts until an Activity is found. It returns null for a null view, or
            // when the chain ends at a context that is not a wrapper, such as a view built with
            // the application context.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    public static List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        try {
            // Reads private framework members by reflection. Any failure is printed, and the
            // activities collected up to that point are returned, possibly none.
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object object = currentActivityThreadMethod.invoke(null);
            Field mActivitiesField = clazz.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map mActivities = (Map) mActivitiesField.get(object);
            for (Object record : mActivities.entrySet()) {
                Object o = ((Map.Entry) record).getValue();
                Field field = o.getClass().getDeclaredField("activity");
                field.setAccessible(true);
                list.add((Activity) field.get(o));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String queryVersionName(Context context) {
        if (context == null) {
            // A null context, or a package lookup failure, yields "1.0.0".
            return "1.0.0";
        }
        String versionName = "1.0.0";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getUserAgent(Context context) {
        StringBuilder builder = new StringBuilder();
        // Example: the first call with channel "" builds "TelbenexApp,<version>,Android
        // <release>,<brand> <model>,,<extra>". After `setChannel("store")`, the next call sees
        // "store" missing and rebuilds with it.
        if (TextUtils.isEmpty(userAgent) ||
                (!TextUtils.isEmpty(channel) && !userAgent.contains(channel))) {
            userAgent = builder.append("TelbenexApp").append(",")
                    .append(queryVersionName(context)).append(",")
                    .append("Android ").append(Build.VERSION.RELEASE).append(",")
                    .append(Build.BRAND).append(" ").append(Build.MODEL).append(",")
                    .append(channel).append(",")
                    .append(AppConfig.extra)
                    .toString();
        }
        return userAgent;
    }
}
