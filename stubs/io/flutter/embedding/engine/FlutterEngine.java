// Stand-in for the Flutter engine's FlutterEngine (embedding.engine) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: messages stay in this process and carry objects instead of encoded bytes.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs no Dart and registers no generated plugins; destroy only detaches the added plugins and
 * sets a flag, while Flutter also frees the native engine.
 */
public class FlutterEngine {

    private final Context applicationContext;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Plugins plugins = new Plugins();
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this(context, null);
    }

    /**
     * dartVmArgs is ignored here, while Flutter passes them to the Dart VM.
     */
    public FlutterEngine(Context context, String[] dartVmArgs) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        plugins.removeAll();
        destroyed = true;
    }

    private class Plugins implements PluginRegistry {

        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> map = new LinkedHashMap<>();

        private FlutterPlugin.FlutterPluginBinding binding() {
            return new FlutterPlugin.FlutterPluginBinding(applicationContext, FlutterEngine.this);
        }

        @Override
        public void add(FlutterPlugin plugin) {
            if (map.containsKey(plugin.getClass())) {
                return;
            }
            map.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(binding());
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return map.containsKey(pluginClass);
        }

        @Override
        public FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass) {
            return map.get(pluginClass);
        }

        @Override
        public void remove(Class<? extends FlutterPlugin> pluginClass) {
            FlutterPlugin plugin = map.remove(pluginClass);
            if (plugin != null) {
                plugin.onDetachedFromEngine(binding());
            }
        }

        @Override
        public void removeAll() {
            for (Class<? extends FlutterPlugin> c : new java.util.ArrayList<>(map.keySet())) {
                remove(c);
            }
        }
    }
}
