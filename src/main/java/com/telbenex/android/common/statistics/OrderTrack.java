/*
 * Records order, payment and address events through Tracker. Single-order events send the order id
 * under id. Events about several orders send the whole list under ids, which Gson writes as a JSON
 * array inside info. The address methods send only the event key and rely on the view's page and
 * block tags for context.
 */
package com.telbenex.android.common.statistics;

import android.view.View;

import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;

import java.util.List;

/**
 * 订单相关埋点
 */
public class OrderTrack {


  public static void placeOrder(View view, long orderId) {
    Tracker.track(view, "placeOrder", TrackParam.of("id", orderId));
  }


  public static void contactXiaoEr(View view, List<Long> orderIds) {
    Tracker.track(view, "contactXiaoEr", TrackParam.of("ids", orderIds));
  }


  public static void leaveFromOrderPaymentPage(View view, List<Long> orderIds) {
    Tracker.track(view, "leaveFromOrderPaymentPage", TrackParam.of("ids", orderIds));
  }


  /**
   * payType is reported under channel alongside the id list.
   */
  public static void pay(View view, List<Long> orderIds, String payType) {
    Tracker.track(view, "pay",
        TrackParam.of("ids", orderIds),
        TrackParam.of("channel", payType));
  }


  public static void batchPayment(View view, List<Long> orderIds) {
    Tracker.track(view, "batchPayment", TrackParam.of("ids", orderIds));
  }


  public static void openPayment(View view, long orderId) {
    Tracker.track(view, "openPayment", TrackParam.of("id", orderId));
  }


  public static void enterOrderDetail(View view, long orderId) {
    Tracker.track(view, "enterOrderDetail", TrackParam.of("id", orderId));
  }


  public static void addAddress(View view) {
    Tracker.track(view, "addAddress");
  }


  public static void modifyAddress(View view) {
    Tracker.track(view, "modifyAddress");
  }


  public static void deleteAddress(View view) {
    Tracker.track(view, "deleteAddress");
  }

}
