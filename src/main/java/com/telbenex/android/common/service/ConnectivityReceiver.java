package com.telbenex.android.common.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

import com.telbenex.android.base.util.NetworkUtils;

/**
 * Follows the network state while the home screen is alive (registered for
 * ConnectivityManager.CONNECTIVITY_ACTION in HomeActivity).
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private static final String TAG = "ConnectivityReceiver";

    private static volatile boolean connected = true;

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        connected = NetworkUtils.isNetworkAvailable(context);
        Log.d(TAG, "network " + (connected ? "available" : "lost"));
    }

    /**
     * The state seen by the last broadcast; true until the first one arrives.
     */
    public static boolean isConnected() {
        return connected;
    }
}
