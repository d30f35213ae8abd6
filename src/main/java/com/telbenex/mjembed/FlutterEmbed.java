/*
 * Keeps one lazily created instance holding the shared engine wrapper and the default Flutter
 * activity class. init must run before the channel getters, since they reach through the engine it
 * creates; it also registers activity lifecycle callbacks on the application. getLastNativeUrl
 * pops the URL stack filled by the receive channel's push handler.
 */
package com.telbenex.mjembed;

import android.app.Activity;
import android.app.Application;

import com.telbenex.mjembed.channel.RouteReceiveChannel;
import com.telbenex.mjembed.channel.RouteSendChannel;
import com.telbenex.mjembed.navigator.ActivityDelegate;
import com.telbenex.mjembed.navigator.FlutterEngine;

import java.util.List;

public class FlutterEmbed {
    private static FlutterEmbed flutterEmbed;
    private FlutterEngine flutterEngine;
    public static Class<? extends Activity> flutterActivity;

    public static FlutterEmbed getInstance() {
        if (flutterEmbed == null) {
            flutterEmbed = new FlutterEmbed();
        }
        return flutterEmbed;
    }

    public void init(Application app, Class<? extends Activity> defaultFlutterActivity) {
        this.flutterActivity = defaultFlutterActivity;
        this.flutterEngine = new FlutterEngine(app);
        app.registerActivityLifecycleCallbacks(new ActivityDelegate());
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public RouteReceiveChannel getReceiveChannel() {
        return flutterEngine.getReceiveChannel();
    }

    public RouteSendChannel getSendChannel() {
        return flutterEngine.getSendChannel();
    }

    public String getLastNativeUrl() {
        List<String> stackUrls = getReceiveChannel().stackUrls;
        // Returns an empty string when the stack is empty; otherwise the last URL is removed, so
        // each call consumes one entry.
        if (stackUrls.size() == 0) return "";
        return stackUrls.remove(stackUrls.size() - 1);
    }

}
