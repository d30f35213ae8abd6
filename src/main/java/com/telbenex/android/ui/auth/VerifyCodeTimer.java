/*
 * Stores and reads the time of the last code send in preferences, keyed by phone number and code
 * type (for example counter_name_<mobile>_3 for type 3), so VerifyCodeBaseActivity can enforce its
 * one-minute limit.
 */
package com.telbenex.android.ui.auth;

import android.content.Context;

import com.telbenex.android.base.util.PrefsUtils;

public final class VerifyCodeTimer {

    public static void recordSendTime(Context context, int codeType, String mobile) {
        String key = "counter_name_" + mobile + "_" + codeType;
        PrefsUtils.putLong(context.getApplicationContext(), key, System.currentTimeMillis());
    }

    public static long getLastSendTime(Context context, int codeType, String mobile) {
        String key = "counter_name_" + mobile + "_" + codeType;
        return PrefsUtils.getLong(context.getApplicationContext(), key);
    }
}
