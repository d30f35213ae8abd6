/*
 * Holds an event name and an untyped parameter map, set only in the constructor and exposed
 * through getters.
 */
package com.telbenex.android.flutter.bridge;

import java.util.Map;

public class FlutterEvent {
    // 事件名称
    private String name;
    // 参数
    private Map params;

    public FlutterEvent(String name, Map params) {
        this.name = name;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Map getParams() {
        return params;
    }
}
