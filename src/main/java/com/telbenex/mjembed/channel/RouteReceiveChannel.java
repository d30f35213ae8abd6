/*
 * Registers handlers on the shared embed channel for calls arriving from Flutter: closing the
 * current page, dispatching named events to listeners, app-defined methods, and native pushes. A
 * native push records its URL in stackUrls, which FlutterEmbed later pops to label the close sent
 * back when that native page returns. Close and push both use the navigation controller's current
 * activity, so one must be set.
 */
package com.telbenex.mjembed.channel;

import com.telbenex.mjembed.navigator.NavigationController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteReceiveChannel {
    /**
     * Public and mutable so FlutterEmbed can pop from its end; entries are added in push order,
     * with an empty string when no URL was given.
     */
    public List<String> stackUrls = new ArrayList<>();
    private Map<String, EventListener> eventListenerMap = new HashMap<>();
    private EmbedChannel channel;

    public RouteReceiveChannel(EmbedChannel channel) {
        this.channel = channel;
        init();
    }

    private void init() {

        channel.registryMethod("__close__", new MethodHandler() {
            @Override
            public Map<String, Object> invoke(Map<String, Object> arguments) {
                if (arguments != null) {
                    String url = (String) arguments.get("url");
                    Map<String, Object> map = arguments.get("arguments") == null ? null : (Map<String, Object>) arguments.get("arguments");
                    // Removing the pending result by URL means each result callback fires at most
                    // once.
                    PushFlutterResult flutterResult = NavigationController.flutterResults.remove(url);
                    if (flutterResult != null) {
                        flutterResult.onResult(map);
                    }
                }
                // The current activity is finished whether or not arguments or a pending result
                // were present.
                NavigationController.currentActivity.get().finish();
                return null;
            }
        });

        channel.registryMethod("__event__", new MethodHandler() {
            @Override
            public Map<String, Object> invoke(Map<String, Object> arguments) {
                if (arguments == null) return null;
                String eventName = (String) arguments.get("name");
                // Events with no registered listener are dropped, and missing arguments reach the
                // listener as an empty map.
                if (eventListenerMap.containsKey(eventName)) {
                    EventListener listener = eventListenerMap.get(eventName);
                    if (listener != null) {
                        listener.onEvent(eventName, arguments.get("arguments") == null ? new HashMap<String, Object>() : (Map<String, Object>) arguments.get("arguments"));
                    }
                }


                return null;
            }
        });
    }

    public void addEventListener(String event, EventListener listener) {
        // One listener per event name; adding another replaces it.
        eventListenerMap.put(event, listener);
    }

    public void registryMethod(String method, MethodHandler appMethodHandler) {
        channel.registryMethod(method, new MethodHandler() {
            @Override
            public Map<String, Object> invoke(Map<String, Object> arguments) {
                return appMethodHandler.invoke(arguments);
            }
        });
    }

    public void registryPushNativeCallback(PushNativeCallback callback) {
        channel.registryMethod("__onPush__", new MethodHandler() {
            @Override
            public Map<String, Object> invoke(Map<String, Object> arguments) {
                String url = "";
                if (arguments != null) {
                    if (arguments.get("url") != null) {
                        url = (String) arguments.get("url");
                    }
                }
                // The URL is stacked before the callback runs, so it stays recorded even if
                // opening the page throws.
                stackUrls.add(url);
                Map<String, Object> params = null;
                if (arguments !=null && arguments.get("arguments") != null){
                    params = (Map<String, Object>) arguments.get("arguments");
                }

                return callback.callback(NavigationController.currentActivity.get(), url, params);
            }
        });
    }
}
