package com.telbenex.android.ui.home;

import android.content.Context;

/**
 * Opens a link taken from a home page banner through the app's URL router.
 */
public final class HomeRouter {

    private HomeRouter() {
    }

    public static void open(Context context, String link) {
        UrlRouter.openUrl(context, link);
    }
}
