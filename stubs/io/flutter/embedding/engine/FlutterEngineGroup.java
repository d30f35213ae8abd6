// Stand-in for the Flutter engine's FlutterEngineGroup (embedding.engine) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: messages stay in this process and carry objects instead of encoded bytes.
// Engines created by the group run their entrypoint at once; the group keeps them until destroyed.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngineGroup {

    private final List<FlutterEngine> activeEngines = new ArrayList<>();

    public FlutterEngineGroup(Context context) {
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {
        return createAndRunEngine(context, null);
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint) {
        return createAndRunEngine(context, dartEntrypoint, null);
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint, String initialRoute) {
        FlutterEngine engine = new FlutterEngine(context);
        engine.getDartExecutor().executeDartEntrypoint(
                dartEntrypoint != null ? dartEntrypoint : DartExecutor.DartEntrypoint.createDefault());
        synchronized (activeEngines) {
            activeEngines.add(engine);
        }
        return engine;
    }

    public List<FlutterEngine> getActiveEngines() {
        synchronized (activeEngines) {
            List<FlutterEngine> live = new ArrayList<>();
            for (FlutterEngine engine : activeEngines) {
                if (!engine.isDestroyed()) {
                    live.add(engine);
                }
            }
            return live;
        }
    }
}
