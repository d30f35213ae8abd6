/*
 * A Flutter fragment that works like the activity: back presses go to the embed navigator. A
 * native result carrying the expected request and result codes is sent to Flutter as a close call,
 * holding the most recently pushed native URL and the returned arguments. The nested builder
 * creates this fragment class over a cached engine with a given initial route.
 */
package com.telbenex.mjembed;

import android.content.Intent;

import com.telbenex.mjembed.navigator.EmbedNavigator;

import io.flutter.embedding.android.FlutterFragment;

import java.util.HashMap;
import java.util.Map;

public class EmbedFlutterFragment extends FlutterFragment {
    public static final String ARGUMENTS = "ARGUMENTS";
    public  static final int REQUEST_CODE = 1000;
    public static final int RESULT_CODE = 10001;

    @Override
    public void onBackPressed() {
        EmbedNavigator.backPressed();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (FlutterEmbed.getInstance().getFlutterEngine() != null && requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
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


    public static class FragmentBuilder extends CachedEngineFragmentBuilder {
        public FragmentBuilder(String initialRoute) {
            this(EmbedFlutterFragment.class, initialRoute);
        }

        /**
         * Subclasses can pass their own fragment class to reuse the same builder setup.
         */
        protected FragmentBuilder(Class<? extends FlutterFragment> fragmentClass, String initialRoute) {
            super(fragmentClass, initialRoute);
        }
    }
}
