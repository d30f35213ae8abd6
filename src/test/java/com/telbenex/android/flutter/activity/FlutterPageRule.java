/*
 * Test helper that launches BaseFlutterActivity through Robolectric, with a page name and optional
 * arguments in its intent, after initialising MuffinEngine with that activity class. It then
 * attaches FlutterSide to the created activity so a test can send channel calls into it; event
 * builds the argument map those calls carry.
 */
package com.telbenex.android.flutter.activity;

import android.app.Application;
import android.content.Intent;

import com.telbenex.muffin.FlutterSide;
import com.telbenex.muffin.MuffinEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens a Flutter page in BaseFlutterActivity as Router does, and lets the test play its Flutter
 * side through FlutterSide.
 */
public final class FlutterPageRule {

    private FlutterPageRule() {
    }

    /**
     * Must run inside a Robolectric test because it reads the application from RuntimeEnvironment;
     * the controller it returns has already gone through setup.
     */
    public static ActivityController<BaseFlutterActivity> open(String pageName, Map<String, Object> arguments) {
        Application app = RuntimeEnvironment.getApplication();
        MuffinEngine.init(app, new MuffinEngine.Builder().setActivityClass(BaseFlutterActivity.class));
        Intent intent = new Intent(app, BaseFlutterActivity.class).putExtra("pageName", pageName);
        if (arguments != null) {
            // The arguments are copied into a HashMap so the extra is Serializable whatever Map
            // type the caller passed.
            intent.putExtra("arguments", (Serializable) new HashMap<>(arguments));
        }
        ActivityController<BaseFlutterActivity> controller = Robolectric.buildActivity(BaseFlutterActivity.class, intent).setup();
        // FlutterSide is attached only after setup, once the activity instance exists.
        FlutterSide.attach(controller.get());
        return controller;
    }

    public static Map<String, Object> event(String eventName, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        args.put("event_name", eventName);
        // Varargs are read as key, value pairs and a trailing odd element is dropped, e.g. ("a",
        // 1, "b") gives {event_name, a=1}; a key that is not a String throws ClassCastException.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        return args;
    }
}
