/*
 * Reports whether the active network exists, is available and is connected; any missing piece
 * gives false.
 */
package com.telbenex.android.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */

public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean available = false;
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // All three checks must pass. A network can be available but not yet connected.
        if (info != null && info.isAvailable() && info.isConnected()) {
            available = true;
        }
        return available;
    }

}
