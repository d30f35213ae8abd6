/*
 * Wraps a Flutter engine built from an Android context. The constructor binds one EmbedChannel to
 * the engine's Dart executor, builds the send and receive route channels on that shared channel,
 * runs the default Dart entrypoint and caches the engine under a fixed id. Callers then reach the
 * two channels through the getters.
 */
package com.telbenex.mjembed.navigator;

import android.content.Context;

import com.telbenex.mjembed.channel.EmbedChannel;
import com.telbenex.mjembed.channel.RouteReceiveChannel;
import com.telbenex.mjembed.channel.RouteSendChannel;

import io.flutter.embedding.engine.FlutterEngineCache;

public class FlutterEngine {

    /**
     * Cache key; any code holding this id can fetch this same running engine from
     * FlutterEngineCache.
     */
    public static final String FLUTTER_ENGINE_ID = "mj-engine-id";
    private io.flutter.embedding.engine.FlutterEngine flutterEngine;
    private RouteSendChannel routeSendChannel;
    private RouteReceiveChannel routeReceiveChannel;

    public FlutterEngine(Context context) {
        flutterEngine = new io.flutter.embedding.engine.FlutterEngine(context);
        init();
    }

    private void init() {
        EmbedChannel embedChannel = new EmbedChannel();
        // The method channel is set up before the Dart entrypoint runs, so it already exists when
        // Dart code starts calling.
        embedChannel.setupMethodChannel(flutterEngine.getDartExecutor());
        routeSendChannel = new RouteSendChannel(embedChannel);
        routeReceiveChannel = new RouteReceiveChannel(embedChannel);

        // 配置页面
        flutterEngine.getDartExecutor().executeDartEntrypoint(io.flutter.embedding.engine.dart.DartExecutor.DartEntrypoint.createDefault());

        // 全局ID
        FlutterEngineCache.getInstance().put(FLUTTER_ENGINE_ID, flutterEngine);
    }

    public RouteSendChannel getSendChannel() {
        return routeSendChannel;
    }

    public RouteReceiveChannel getReceiveChannel() {
        return routeReceiveChannel;
    }

}
