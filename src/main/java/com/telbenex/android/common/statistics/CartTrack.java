/*
 * Records entry into the shopping cart through Tracker, with no params beyond the view's tags.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.Tracker;

/**
 * 购物车 相关埋点
 */
public class CartTrack {


  public static void enterShoppingCart(View view) {
    Tracker.track(view, "enterShoppingCart");
  }
}
