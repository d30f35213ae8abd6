/*
 * Reads a stored long counter from preferences under the key "counter_name_<name>_<type>".
 */
package com.telbenex.android.ui.auth;

import android.content.Context;

import com.telbenex.android.base.util.PrefsUtils;

public final class LoginCounter {
    public static long getCounter(Context c, int type, String name) {
        return PrefsUtils.getLong(c.getApplicationContext(), "counter_name_" + name + "_" + type);
    }
}
