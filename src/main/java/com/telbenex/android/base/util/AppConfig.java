package com.telbenex.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.util.UUID;

/**
 * Identity of this installation, sent with requests, tracking and web pages. The id is made
 * once, kept in preferences and read back by init; until then the values are empty.
 */
public final class AppConfig {

    private static final String PREFS = "app_config";
    private static final String KEY_UUID = "uuid";

    /** this installation's id */
    public static String uuid = "";
    /** the device id requests and tracking carry */
    public static String deviceId = "";
    /** the device fingerprint id */
    public static String dfpId = "";
    /** the device fingerprint sent in the "mj-dfp" header */
    public static String deviceFingerprint = "";
    /** extra text at the end of the user agent */
    public static String extra = "";
    /** cookie given to the app's web pages */
    public static String extraCookie = "";
    /** true when the app is debuggable: log output is on */
    public static boolean logEnabled;

    private AppConfig() {
    }

    public static synchronized void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_UUID, null);
        if (id == null || id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, id).apply();
        }
        uuid = id;
        deviceId = id;
        dfpId = id;
        deviceFingerprint = id;
        extraCookie = "dfp=" + id;
    }

    public static void initLogger(Context context) {
        logEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The advertising id (OAID); no provider is present here, so it is "".
     */
    public static String getOaid(Context context) {
        return "";
    }
}
