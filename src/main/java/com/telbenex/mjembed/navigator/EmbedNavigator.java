/*
 * Static entry points that forward push, pop and back-press requests to NavigationController's
 * Push and Pop helpers, so callers never touch the channels directly.
 */
package com.telbenex.mjembed.navigator;

import com.telbenex.mjembed.channel.PushFlutterResult;

import java.util.Map;

public class EmbedNavigator {

    public static void push(String url, Map<String, Object> arguments) {
        NavigationController.Push.pushFlutter(url, arguments);
    }

    /**
     * Like the two-argument push, but the result object is also stored under the url once Flutter
     * accepts the push.
     */
    public static void push(String url, Map<String, Object> arguments, PushFlutterResult result) {
        NavigationController.Push.pushFlutter(url, arguments, result);
    }

    public static void pop() {
        NavigationController.Pop.popFlutter();
    }

    // when press system back button
    public static void backPressed() {
        NavigationController.Pop.backPressed();
    }
}
