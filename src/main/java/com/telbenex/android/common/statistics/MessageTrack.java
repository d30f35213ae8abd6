/*
 * Records message-center events through Tracker. clickSecondLevelEntry turns a numeric message
 * type into one of five event keys and sends nothing for any other type. The remaining methods
 * send a fixed key with one param.
 */
package com.telbenex.android.common.statistics;

import android.text.TextUtils;
import android.view.View;

import com.telbenex.android.common.track.TrackParam;
import com.telbenex.android.common.track.Tracker;

/**
 * 消息中心 相关埋点
 *
 */
public class MessageTrack {


  /**
   * The chat id is sent under msgId.
   */
  public static void readInstantMessage(View view, String chatId) {
    Tracker.track(view, "readInstantMessage",
        TrackParam.of("msgId", chatId));
  }


  public static void clickSecondLevelEntry(View view, int msgType) {
    // The event starts empty, so an unmapped msgType leaves it empty and the isEmpty check returns
    // early. For example, msgType 3 sends click2ndCommission, while 7 or -1 sends no event.
    String event = "";
    switch (msgType) {
      case 0:
        event = "click2ndIM";
        break;
      case 1:
        event = "click2ndNotification";
        break;
      case 2:
        event = "click2ndInteraction";
        break;
      case 3:
        event = "click2ndCommission";
        break;
      case 4:
        event = "click2ndConsulation";
        break;
      default:
        break;
    }
    if (TextUtils.isEmpty(event)) {
      return;
    }
    Tracker.track(view, event);
  }


  public static void clickInteraction(View view, int mailType) {
    Tracker.track(view, "clickInteraction",
        TrackParam.of("mailType", mailType));
  }


  public static void clickNotification(View view, String title) {
    Tracker.track(view, "clickNotification",
        TrackParam.of("title", title));
  }


  public static void clickCommission(View view, String title) {
    Tracker.track(view, "clickCommission",
        TrackParam.of("title", title));
  }
}
