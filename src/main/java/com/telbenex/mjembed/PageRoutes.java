/*
 * Keeps one lazily created list of route settings. push appends, and pop removes the first entry
 * equal to the given one, which for RouteSettings means the same instance.
 */
package com.telbenex.mjembed;

import java.util.ArrayList;
import java.util.List;

public class PageRoutes {
    private static PageRoutes instance;

    List<RouteSettings> routeSettings = new ArrayList<>();

    public static PageRoutes getInstance() {
        if (instance == null) {
            instance = new PageRoutes();
        }
        return instance;
    }

    public void push(RouteSettings setting) {
        routeSettings.add(setting);
    }

    public void pop(RouteSettings setting) {
        routeSettings.remove(setting);
    }
}
