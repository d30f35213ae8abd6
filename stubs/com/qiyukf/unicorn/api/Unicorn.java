// Stand-in for the Qiyu customer-service (Unicorn) SDK Unicorn (com.qiyukf), a host SDK no registry here serves.
// Keeps the configuration; there is no customer-service server here, so opening the service
// screen only records the request (getLastConsult) and shows nothing.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;
    private static boolean initialized;
    private static ConsultSource lastConsult;

    private Unicorn() {
    }

    public static boolean config(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
        return true;
    }

    public static void initSdk() {
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        lastConsult = source;
    }

    public static YSFOptions getOptions() {
        return options;
    }

    public static ConsultSource getLastConsult() {
        return lastConsult;
    }
}
