/*
 * Sends two wallet events with no parameters, entering withdrawal and viewing withdrawal records,
 * through TrackHelper.track with the given view.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;

/**
 * Wallet Tracker
 *
 */

public class WithdrawTracker {

    // 提现
    public static void enterWithdraw(View view){
        TrackHelper.track(view, "enterWithdraw");
    }

    // 查看提现记录
    public static void showWithdrawRecords(View view){
        TrackHelper.track(view, "showWithdrawRecords");
    }
}
