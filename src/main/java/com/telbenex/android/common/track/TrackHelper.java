/*
 * Sends page-scoped tracking events. A view's page name and source come from String tags found by
 * walking up from that view through its parents, with 'app' and '' as fallbacks when none is set.
 * The event is wrapped in a TrackPayload, logged with Log.d and posted as JSON to the behavior
 * API. Unlike TrackEvents, each send builds a new ToolBehaviorApi from the debug client.
 */
package com.telbenex.android.common.track;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.telbenex.android.common.api.ToolBehaviorApi;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 数据统计埋点
 */
public final class TrackHelper {

    private static List<Object> pendingEvents = new ArrayList<>();

    /**
     * 获取页面名称
     */
    public static String getPageName(View view) {
        String pageName = findTag(view, -16777199);
        return TextUtils.isEmpty(pageName)?"app":pageName;
    }

    /**
     * 获取来源页信息
     */
    public static String getPageSource(View view) {
        String source = findTag(view, -16777198);
        return TextUtils.isEmpty(source)?"":source;
    }

    /**
     * Returns the String tag stored under keyId on anchor or on its nearest ancestor that has one;
     * tags of other types are skipped. It returns null once it reaches a parent that is not a
     * View. anchor must be non-null, since getTag is called on it before any check.
     */
    private static String findTag(View anchor, int keyId) {
        Object tag;
        while (true) {
            tag = anchor.getTag(keyId);
            if (tag != null && tag instanceof String) {
                break;
            }
            if (anchor.getParent() instanceof View) {
                anchor = (View) anchor.getParent();
            } else {
                break;
            }
        }
        return tag instanceof String ? (String) tag : null;
    }

    public static void track(View anchor, String key, TrackParam... params) {
        String source = getPageSource(anchor);
        String pageName = getPageName(anchor);
        track(source, pageName, key, params);
    }

    public static void track(String source, String pageName, String key, TrackParam... params) {
        TrackPayload data = new TrackPayload(source, pageName, key, params);
        sendEvent(data);
    }

    public static void sendEvent(TrackPayload data) {
        // A null payload is ignored without logging.
        if(data==null) return;
        ToolBehaviorApi toolApi = ServiceProvider.getDebugClient().create(ToolBehaviorApi.class);
        Gson gson = new Gson();
        String json = gson.toJson(data);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), json);
        Log.d("==track==", json);
        // The behavior name is lower-cased; for example, key "PageView" posts to
        // "telbenexpageview".
        final String key = "telbenex" + data.getKey();
        // Subscribes on an IO thread and observes on the main thread; the observer's handlers are
        // empty, so responses are ignored.
        toolApi.logBehavior(key.toLowerCase(), requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        handleResponse(responseBody);
                    }

                    public void handleResponse(ResponseBody responseBody) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

}
