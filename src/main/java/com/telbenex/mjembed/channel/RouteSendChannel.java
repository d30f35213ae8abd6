/*
 * Sends navigation calls from native code to Flutter over the shared embed channel, using one
 * fixed method name per action. Push, pop and disappear report a boolean reply through a callback.
 * Back press, close and events are sent without waiting for a reply.
 */
package com.telbenex.mjembed.channel;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RouteSendChannel {
    private EmbedChannel channel;

    public RouteSendChannel(EmbedChannel channel) {
        this.channel = channel;
    }

    public void onPush(Map<String, Object> params, InvokeFlutterMethodCallback callback) {
        channel.invokeMethod("__onPush__", params, callback);
    }

    public void onPop(InvokeFlutterMethodCallback callback) {
        channel.invokeMethod("__onPop__", null, callback);
    }

    public void onBackPressed() {
        channel.invokeMethod("__backPressed__", null);
    }

    public void onClose(Map<String, Object> arguments) {
        channel.invokeMethod("__close__", arguments);
    }

    public void disappear(InvokeFlutterMethodCallback callback) {
        channel.invokeMethod("__disappear__", new HashMap(), callback);
    }

    public void sendEvent(String name, Map<String, Object> arguments) {
        // An empty or null name sends nothing. Null arguments become an empty map, so Flutter
        // always receives both the name and arguments keys.
        if (TextUtils.isEmpty(name)) return ;
        if (arguments == null) {
            arguments = new HashMap<>();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("arguments", arguments);
        channel.invokeMethod("__event__", params);
    }

}
