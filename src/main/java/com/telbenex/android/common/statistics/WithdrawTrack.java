/*
 * Records entering withdrawal and viewing withdrawal records through Tracker, with no params
 * beyond view tags.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.Tracker;

/**
 * 提现 相关埋点
 */
public class WithdrawTrack {

  public static void enterWithdraw(View view) {
    Tracker.track(view, "enterWithdraw");
  }

  public static void showWithdrawRecords(View view) {
    Tracker.track(view, "showWithdrawRecords");
  }
}
