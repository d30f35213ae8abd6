/*
 * Sends push, pop and back-press requests to Flutter over the engine's send channel and acts on
 * the replies. A successful push starts FlutterEmbed.flutterActivity from the activity in
 * currentActivity, and a pop answered with hasCallback true finishes that activity. Push results
 * are kept in a static map keyed by url. currentActivity must be set before any reply arrives,
 * because the callbacks dereference it.
 */
package com.telbenex.mjembed.navigator;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.telbenex.mjembed.FlutterEmbed;
import com.telbenex.mjembed.channel.InvokeFlutterMethodCallback;
import com.telbenex.mjembed.channel.PushFlutterResult;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class NavigationController {

    /**
     * Held weakly so this static field does not keep a destroyed activity alive.
     */
    public static WeakReference<Activity> currentActivity;

    /**
     * Keyed by url, so a second push of the same url replaces the earlier result object.
     */
    public static HashMap<String, PushFlutterResult> flutterResults = new HashMap<>();

    public static class Push {

        public static void pushFlutter(String url, Map<String, Object> arguments) {
            Map<String, Object> param = new HashMap<>();
            param.put("url", url);
            param.put("arguments", arguments);
            FlutterEmbed.getInstance().getFlutterEngine().getSendChannel().onPush(
                    param, new InvokeFlutterMethodCallback() {
                        @Override
                        public void success(boolean hasCallback) {
                            currentActivity.get().startActivity(new Intent(currentActivity.get(), FlutterEmbed.flutterActivity));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage) {
                            Log.e("AAA", errorCode + errorMessage);
                        }
                    });
        }

        public static void pushFlutter(String url, Map<String, Object> arguments, PushFlutterResult result) {
            Map<String, Object> param = new HashMap<>();
            param.put("url", url);
            param.put("arguments", arguments);
            FlutterEmbed.getInstance().getFlutterEngine().getSendChannel().onPush(
                    param, new InvokeFlutterMethodCallback() {
                        @Override
                        public void success(boolean hasCallback) {
                            // Stored only after Flutter accepts the push; on error nothing is
                            // recorded and no activity starts.
                            flutterResults.put(url, result);
                            currentActivity.get().startActivity(new Intent(currentActivity.get(), FlutterEmbed.flutterActivity));
                        }

                        @Override
                        public void error(String errorCode, String errorMessage) {
                            Log.e("AAA", errorCode + errorMessage);
                        }
                    });
        }
    }

    public static class Pop {
        public static void popFlutter() {
            FlutterEmbed.getInstance().getFlutterEngine().getSendChannel().onPop(new InvokeFlutterMethodCallback() {
                @Override
                public void success(boolean hasCallback) {
                    // The activity is finished only when the reply reports hasCallback true;
                    // otherwise it stays open.
                    if (hasCallback) {
                        // pop finish
                        Log.e("AAA", "Flutter page has pop");
                        currentActivity.get().finish();
                    }
                }

                @Override
                public void error(String errorCode, String errorMessage) {

                }
            });
        }

        public static void backPressed() {
            // No callback is passed, so the outcome of the back press is not observed here.
            FlutterEmbed.getInstance().getFlutterEngine().getSendChannel().onBackPressed();
        }
    }
}
