package com.telbenex.muffin;

import com.telbenex.muffin.provider.InfoProvider;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shares the registered InfoProviders with the Flutter side on the "muffin" channel: "getInfo"
 * {key} is answered with that provider's map (without a key, with every provider's map by key),
 * "setInfo" {key, values…} passes the values to the provider's fromMap, "openUrl" {url, arguments}
 * goes to MuffinEngine's url handler. A property change of a provider is sent to every running
 * engine as "onInfoChanged" with the provider's map.
 */
public class MuffinManager {

    private static final MuffinManager instance = new MuffinManager();

    private final Map<String, InfoProvider> providers = new LinkedHashMap<>();
    private final Map<String, PropertyChangeListener> changeListeners = new HashMap<>();

    public static MuffinManager getInstance() {
        return instance;
    }

    /**
     * A provider replaces an earlier one with the same key; registering the same one again
     * changes nothing.
     */
    public synchronized void registerProviders(List<? extends InfoProvider> list) {
        for (InfoProvider provider : list) {
            String key = provider.getKey();
            InfoProvider old = providers.get(key);
            if (old == provider) {
                continue;
            }
            if (old != null) {
                old.removePropertyChangeListener(changeListeners.remove(key));
            }
            PropertyChangeListener listener = event -> sendToFlutter("onInfoChanged", provider.toMap());
            providers.put(key, provider);
            changeListeners.put(key, listener);
            provider.addPropertyChangeListener(listener);
        }
    }

    public synchronized InfoProvider getProvider(String key) {
        return providers.get(key);
    }

    /**
     * Answers the muffin channel's provider and url calls; false for any other method.
     */
    boolean onMethodCall(MethodCall call, MethodChannel.Result result) {
        Map<String, Object> args = call.arguments instanceof Map ? (Map<String, Object>) call.arguments : new HashMap<>();
        switch (call.method) {
            case "getInfo": {
                Object key = args.get("key");
                if (key == null) {
                    HashMap<String, Object> all = new HashMap<>();
                    synchronized (this) {
                        for (InfoProvider provider : providers.values()) {
                            all.put(provider.getKey(), provider.toMap());
                        }
                    }
                    result.success(all);
                    return true;
                }
                InfoProvider provider = getProvider(key.toString());
                if (provider == null) {
                    result.error("NO_PROVIDER", "no provider for " + key, null);
                } else {
                    result.success(provider.toMap());
                }
                return true;
            }
            case "setInfo": {
                Object key = args.get("key");
                InfoProvider provider = key == null ? null : getProvider(key.toString());
                if (provider == null) {
                    result.error("NO_PROVIDER", "no provider for " + key, null);
                } else {
                    provider.fromMap(new HashMap<>(args));
                    result.success(provider.toMap());
                }
                return true;
            }
            case "openUrl": {
                Object url = args.get("url");
                Object arguments = args.get("arguments");
                boolean opened = url != null && MuffinEngine.isInitialized() && MuffinEngine.getInstance().openUrl(url.toString(),
                        arguments instanceof Map ? (Map<String, Object>) arguments : new HashMap<>());
                result.success(opened);
                return true;
            }
            default:
                return false;
        }
    }

    private void sendToFlutter(String method, Object arguments) {
        if (!MuffinEngine.isInitialized()) {
            return;
        }
        for (FlutterEngine engine : MuffinEngine.getInstance().getEngineGroup().getActiveEngines()) {
            new MethodChannel(engine.getDartExecutor(), "muffin").invokeMethod(method, arguments);
        }
    }
}
