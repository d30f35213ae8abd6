/*
 * Holds a route's URL and arguments in private fields with no accessors.
 */
package com.telbenex.mjembed;

public class RouteSettings {
    private String url;
    private Object arguments;

    public RouteSettings(String url, Object arguments) {
        this.url = url;
        this.arguments = arguments;
    }
}
