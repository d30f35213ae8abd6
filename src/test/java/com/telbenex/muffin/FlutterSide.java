package com.telbenex.muffin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the Flutter side of a page hosted in an activity's FlutterFragment, as the Dart code would:
 * it answers the app's "getEngineId" on mj_channel with the page's own engine id, and sends
 * mj_channel calls tagged with that id. Used by the tests and by the start command (-Dstart.flutter.method,
 * -Dstart.flutter.args as a JSON object).
 */
public final class FlutterSide {

    /** The engine id the Flutter side of the last attached page answers; each page gets its own. */
    public static int engineId;
    public static final String CHANNEL = "mj_channel";

    /** The reply the app gave to a call. */
    public static final class Reply implements MethodChannel.Result {
        public Object value;
        public String error;
        public boolean notImplemented;

        @Override
        public void success(Object result) {
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            error = errorCode + ": " + errorMessage;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }

        @Override
        public String toString() {
            return notImplemented ? "notImplemented" : error != null ? "error " + error : String.valueOf(value);
        }
    }

    /** The app's calls to the Flutter side on mj_channel since the last attach, oldest first. */
    public static final List<MethodCall> received = new ArrayList<>();

    private static boolean sentFromProperties;

    private FlutterSide() {
    }

    /** The arguments of the last "system_event" the app sent with this event_name, else null. */
    public static Map<?, ?> lastEvent(String eventName) {
        for (int i = received.size() - 1; i >= 0; i--) {
            MethodCall call = received.get(i);
            if ("system_event".equals(call.method) && call.arguments instanceof Map
                    && eventName.equals(((Map<?, ?>) call.arguments).get("event_name"))) {
                return (Map<?, ?>) call.arguments;
            }
        }
        return null;
    }

    public static FlutterFragment fragmentOf(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FlutterFragment) {
                return (FlutterFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Answers getEngineId on the page's engine and shows the page again, so that the app learns
     * the engine id as it does when Flutter first draws the page.
     */
    public static FlutterEngine attach(Activity activity) {
        FlutterFragment fragment = fragmentOf(activity);
        if (fragment == null || fragment.getFlutterEngine() == null) {
            return null;
        }
        FlutterEngine engine = fragment.getFlutterEngine();
        int id = ++engineId;
        received.clear();
        engine.getDartExecutor().setFlutterMethodCallHandler(CHANNEL, (call, result) -> {
            received.add(call);
            if ("getEngineId".equals(call.method)) {
                result.success(id);
            } else {
                result.success(null);
            }
        });
        fragment.onFlutterUiDisplayed();
        idle();
        return engine;
    }

    /** Sends one call on mj_channel from the page's Flutter side, tagged with the engine id. */
    public static Reply send(Activity activity, String method, Map<String, Object> args) {
        FlutterEngine engine = attach(activity);
        Reply reply = new Reply();
        if (engine == null) {
            reply.error = "no Flutter page in " + activity.getClass().getName();
            return reply;
        }
        Map<String, Object> arguments = args == null ? new HashMap<>() : new HashMap<>(args);
        arguments.putIfAbsent("engine_id", engineId);
        engine.getDartExecutor().deliverMethodCall(CHANNEL, method, arguments, reply);
        idle();
        return reply;
    }

    /**
     * The start command's call: -Dstart.flutter.method=system_event
     * -Dstart.flutter.args='{"event_name":"cleanCache"}'. Prints the reply and the app's calls to
     * Flutter; does nothing when no method is given, the activity hosts no Flutter page, or the
     * call was already sent (it goes to the first Flutter page shown, the home).
     */
    public static void fromProperties(Activity activity) {
        String method = System.getProperty("start.flutter.method", "");
        if (method.isEmpty() || sentFromProperties || fragmentOf(activity) == null) {
            return;
        }
        sentFromProperties = true;
        String json = System.getProperty("start.flutter.args", "{}");
        Map<String, Object> args = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
        Reply reply = send(activity, method, args);
        System.out.println("start: Flutter -> " + CHANNEL + " " + method + " " + args + " replied " + reply);
        FlutterEngine engine = fragmentOf(activity).getFlutterEngine();
        System.out.println("start: app -> Flutter " + engine.getDartExecutor().getCallsToFlutter());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
