/*
 * Reports instant-message and message-centre events through TrackHelper.track. clickSecondLevel
 * first maps a tab index to an event name, then sends it.
 */
package com.telbenex.android.common.track.util;

import android.text.TextUtils;
import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public class MessageTracker {

    // 读取某一条im消息
    public static void readInstantMessage(View view, String msgId) {
        TrackHelper.track(view, "readInstantMessage", TrackParam.of("msgId", msgId));
    }

    // 点击一级信息-二级分类
    public static void clickSecondLevel(View view, int index) {
        // Indexes 0 to 4 each pick one event name; for example, index 3 sends click2ndCommission.
        // Any other index, such as -1 or 5, leaves action empty.
        String action = "";
        switch (index) {
            case 0:
                action = "click2ndIM";
                break;
            case 1:
                action = "click2ndNotification";
                break;
            case 2:
                action = "click2ndInteraction";
                break;
            case 3:
                action = "click2ndCommission";
                break;
            case 4:
                action = "click2ndConsulation";
                break;
            default:
                break;
        }
        // Stops the default branch here, so no event with an empty name is tracked.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        TrackHelper.track(view, action);
    }
    // 查看某一条互动
    public static void clickInteraction(View view, int type) {
        // The int type is sent under the key mailType.
        TrackHelper.track(view, "clickInteraction",
                TrackParam.of("mailType", type));
    }

    // 查看某一条系统通知
    public static void clickNotification(View view, String title) {
        TrackHelper.track(view, "clickNotification",
                TrackParam.of("title", title));
    }

    // 查看某一条分佣信息
    public static void clickCommission(View view, String title) {
        TrackHelper.track(view, "clickCommission",
                TrackParam.of("title", title));
    }
}
