/*
 * Every open and navigate overload, along with openRoute and startForResult, ends in the
 * three-argument open, where NO_REQUEST means a plain start. open reads the host activity class,
 * the activity in front and the application from MuffinEngine, so MuffinEngine.init must run first
 * or getInstance throws.
 */
package com.telbenex.muffin.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telbenex.muffin.MuffinEngine;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens a Flutter page in MuffinEngine's host activity, with the extras "pageName" (the url) and
 * "arguments" (a Serializable map), from the activity in front. With a request code the page is
 * started for result.
 */
public class Router {

    /**
     * A caller that passes -1 as its own request code also gets a plain start.
     */
    private static final int NO_REQUEST = -1;

    public static void open(String url) {
        open(url, null, NO_REQUEST);
    }

    public static void open(String url, Map<String, Object> arguments) {
        open(url, arguments, NO_REQUEST);
    }

    public static void open(String url, Map<String, Object> arguments, int requestCode) {
        MuffinEngine engine = MuffinEngine.getInstance();
        Activity activity = engine.getCurrentActivity();
        // With no activity in front, the application context starts the page. That context needs
        // FLAG_ACTIVITY_NEW_TASK, which is added below.
        Context context = activity != null ? activity : engine.getApplication();
        Intent intent = new Intent(context, engine.getActivityClass());
        intent.putExtra("pageName", url);
        if (arguments != null) {
            // A map that is not Serializable is copied into a HashMap so it can go into the
            // intent. The values are not converted, so they still have to be serializable when the
            // intent is parceled.
            intent.putExtra("arguments", arguments instanceof Serializable ? (Serializable) arguments : new HashMap<>(arguments));
        }
        // With no activity there is nothing to receive a result, so the request code is dropped.
        // For example, startForResult("x", 7) with no activity in front simply starts the page in
        // a new task.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode != NO_REQUEST) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void navigate(String url) {
        open(url, null, NO_REQUEST);
    }

    public static void navigate(String url, Map<String, Object> arguments) {
        open(url, arguments, NO_REQUEST);
    }

    public static void navigate(String url, int requestCode) {
        open(url, null, requestCode);
    }

    public static void openRoute(String url, int requestCode) {
        open(url, null, requestCode);
    }

    public static void startForResult(String url, int requestCode) {
        open(url, null, requestCode);
    }
}
