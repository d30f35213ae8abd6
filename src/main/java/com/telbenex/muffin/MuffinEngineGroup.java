package com.telbenex.muffin;

import android.content.Context;

import com.telbenex.mjembed.MjembedPlugin;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;

/**
 * Makes the engines of Flutter pages and keeps each in FlutterEngineCache under its name, so that
 * a name asked for again gives the same running engine. Every engine gets the app's plugins.
 */
public class MuffinEngineGroup {

    private final FlutterEngineGroup group;

    MuffinEngineGroup(Context context) {
        this.group = new FlutterEngineGroup(context);
    }

    public FlutterEngine createEngine(Context context, String engineId) {
        return createEngine(context, engineId, null);
    }

    /**
     * The engine cached under engineId, or a new one started at initialRoute (the default route
     * when null) and cached under it.
     */
    public FlutterEngine createEngine(Context context, String engineId, String initialRoute) {
        FlutterEngineCache cache = FlutterEngineCache.getInstance();
        FlutterEngine engine = cache.get(engineId);
        if (engine != null && !engine.isDestroyed()) {
            return engine;
        }
        engine = group.createAndRunEngine(context, DartExecutor.DartEntrypoint.createDefault(), initialRoute);
        engine.getPlugins().add(new MuffinPlugin());
        engine.getPlugins().add(new MjembedPlugin());
        cache.put(engineId, engine);
        return engine;
    }

    /**
     * Removes the engine from the cache and destroys it.
     */
    public void releaseEngine(String engineId) {
        FlutterEngine engine = FlutterEngineCache.getInstance().get(engineId);
        FlutterEngineCache.getInstance().remove(engineId);
        if (engine != null && !engine.isDestroyed()) {
            engine.destroy();
        }
    }

    /**
     * The engines made by this group and not destroyed.
     */
    public List<FlutterEngine> getActiveEngines() {
        return group.getActiveEngines();
    }
}
