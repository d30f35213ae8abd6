package com.telbenex.mjembed.navigator;

import android.content.Context;

import com.telbenex.mjembed.channel.EmbedChannel;
import com.telbenex.mjembed.channel.RouteReceiveChannel;
import com.telbenex.mjembed.channel.RouteSendChannel;

import io.flutter.embedding.engine.a_2;
import io.flutter.embedding.engine.b_2;

public class FlutterEngine {

    public static final String FLUTTER_ENGINE_ID = "mj-engine-id";
    private a_2 flutterEngine;
    private RouteSendChannel routeSendChannel;
    private RouteReceiveChannel routeReceiveChannel;

    /**
     * init runs in the constructor, so both channel getters return non-null once an instance
     * exists.
     */
    public FlutterEngine(Context context) {
        flutterEngine = new a_2(context);
        init();
    }

    /**
     * The method channel is set up before the route channels are built, and both of them wrap the
     * same EmbedChannel instance.
     */
    private void init() {
        EmbedChannel embedChannel = new EmbedChannel();
        embedChannel.setupMethodChannel(flutterEngine.b());
        routeSendChannel = new RouteSendChannel(embedChannel);
        routeReceiveChannel = new RouteReceiveChannel(embedChannel);

        // 配置页面
        flutterEngine.b().a(io.flutter.embedding.engine.a.a_2.a_3.a());

        // 全局ID
        b_2.a().a(FLUTTER_ENGINE_ID, flutterEngine);
    }

    public RouteSendChannel getSendChannel() {
        return routeSendChannel;
    }

    public RouteReceiveChannel getReceiveChannel() {
        return routeReceiveChannel;
    }

}
