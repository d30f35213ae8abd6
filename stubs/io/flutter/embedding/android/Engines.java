// Stand-in for the Flutter engine's engine set-up shared by FlutterActivity, FlutterFragmentActivity and FlutterFragment (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: it shows a plain (empty) view and sets up its FlutterEngine as Flutter would.
package io.flutter.embedding.android;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

final class Engines {

    private Engines() {
    }

    /** The cached engine with this id, else the host's engine, else null (the caller makes one). */
    static FlutterEngine find(String cachedEngineId, FlutterEngine provided) {
        if (cachedEngineId != null) {
            FlutterEngine cached = FlutterEngineCache.getInstance().get(cachedEngineId);
            if (cached == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                        + cachedEngineId + "'");
            }
            return cached;
        }
        return provided;
    }

    static FlutterEngine create(Context context) {
        FlutterEngine engine = new FlutterEngine(context);
        engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        return engine;
    }
}
