/*
 * Links a Flutter MethodChannel to the app's EventBus in both directions. Each call from Flutter
 * is wrapped in an EngineEvent, posted on the default EventBus and answered at once with an empty
 * map. Going the other way, sendEvent routes named events through the single "system_event"
 * method, while invokeMethod calls any Flutter method directly. clearHandler detaches the inbound
 * handler.
 */
package com.telbenex.android.flutter.bridge;

import android.app.Activity;
import android.text.TextUtils;

import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.flutter.activity.BaseFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FlutterEventBridge {

    private MethodChannel channel;

    public FlutterEventBridge(MethodChannel channel) {
        this.channel = channel;
        channel.setMethodCallHandler((call, result) -> {
            onMethodCall(call, result);
        });
    }

    private static void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Flutter must send a map or null as the arguments; any other type makes this cast throw.
        EngineEvent event = new EngineEvent(call.method, (Map<String, Object>) call.arguments);
        EventBus.getDefault().post(event);
        // Flutter always gets an empty map back, and subscribers have no way to return data
        // through this path.
        result.success(new HashMap<>());
    }

    /**
     * 发送事件，通过system_event方法传给flutter
     */
    public void sendEvent(String eventName, Map<String, Object> params) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        // The caller's map is changed in place, and any existing event_name entry is overwritten.
        params.put("event_name", eventName);
        channel.invokeMethod("system_event", params);
    }

    /**
     * 主动调用Flutter的方法
     */
    public void invokeMethod(String method, Map<String, Object> params) {
        channel.invokeMethod(method, params);
    }

    /**
     * 释放相关的Handler
     */
    public void clearHandler() {
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
    }

    /**
     * 检查是否存在flutter页面，结果不做处理
     */
    public static void verifyFlutterActivity() {
        isFlutterActivityOpen();
    }

    /**
     * @return true ，flutter中存在有页面
     */
    private static boolean isFlutterActivityOpen() {
        // Scans the activities that AppUtils tracks and returns true at the first
        // BaseFlutterActivity found.
        List<Activity> activities = AppUtils.getActivities();
        if (!ListUtils.isEmpty(activities)) {
            for (Activity activity : activities) {
                if (activity instanceof BaseFlutterActivity) {
                    return true;
                }
            }
        }
        return false;
    }
}
