/*
 * Hands back presses to the embed navigator and, when a native screen returns with the expected
 * request and result codes, forwards that screen's result to Flutter. The returned extras are
 * wrapped with the URL popped from the receive channel's stack and sent as a close call. Any other
 * result goes to the default handling.
 */
package com.telbenex.mjembed;

import android.content.Intent;
import android.os.Bundle;

import com.telbenex.mjembed.navigator.EmbedNavigator;

import io.flutter.embedding.android.FlutterActivity;

import java.util.HashMap;
import java.util.Map;

public class EmbedFlutterActivity extends FlutterActivity {
    public static final String ARGUMENTS = "ARGUMENTS";
    public  static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 10001;

    @Override
    public void onBackPressed() {
        EmbedNavigator.backPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FlutterEmbed.getInstance().getFlutterEngine() != null && requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            // Popping the last URL pairs this result with the native page most recently pushed
            // from Flutter, and removes it from the stack.
            String lastNativeUrl = FlutterEmbed.getInstance().getLastNativeUrl();
            Map<String, Object> arguments = (Map<String, Object>) data.getSerializableExtra(ARGUMENTS);
            Map<String, Object> eventArguments = new HashMap<>();
            eventArguments.put("url", lastNativeUrl);
            eventArguments.put("arguments", arguments);
            FlutterEmbed.getInstance().getSendChannel().onClose(eventArguments);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
