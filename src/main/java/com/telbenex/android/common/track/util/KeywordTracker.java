/*
 * Reports keyword choices with the view-based TrackHelper.track. It also reports app-level events
 * without a view: lifecycle and push-click events under app and life, and mobileshow events whose
 * page and action come from the caller.
 */
package com.telbenex.android.common.track.util;

import android.view.View;

import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.TrackParam;

public class KeywordTracker {

    // 点击搜索某个关键字
    public static void chooseKey(View view, String key, int offset) {
        TrackHelper.track(view, "chooseKey",
                TrackParam.of("keyword", key),
                TrackParam.of("offset", offset));
    }

    // app生命周期
    public static void trackLife(String event) {
        TrackHelper.track("app", "life", event);
    }

    public static void clickPushMessage(String noticeId){
        TrackHelper.track("app", "life", "clickPushMessage",
                TrackParam.of("noticeId", noticeId)
        );
    }

    /**
     * 上报mobileshow事件
     * @param page 一级页面
     * @param action 二级页面
     * @param param 附加参数
     */
    public static void trackMobileShow(String page, String action, TrackParam... param) {
        // A null or empty varargs array goes to the three-argument overload, so no empty parameter
        // list is passed on.
        if (param == null || param.length == 0) {
            TrackHelper.track(page, action, "mobileshow");
        } else {
            TrackHelper.track(page, action, "mobileshow", param);
        }
    }

    /**
     * Page shown: a mobileshow event of the page's router and module.
     */
    public static void trackPage(String router, String module) {
        // No params are passed, so the varargs array is empty and trackMobileShow takes its
        // three-argument branch.
        trackMobileShow(router, module);
    }
}
