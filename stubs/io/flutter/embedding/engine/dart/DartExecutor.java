// Stand-in for the Flutter engine's DartExecutor (embedding.engine.dart) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: messages stay in this process and carry objects instead of encoded bytes.
// The engine's messenger. The platform side registers handlers through MethodChannel/EventChannel;
// a run plays the Flutter side: deliverMethodCall hands a call to the handler the app set on a
// channel and passes its reply to the given Result (notImplemented when no handler is set);
// setFlutterMethodCallHandler answers the app's invokeMethod calls (else they are only recorded,
// see getCallsToFlutter, and answered notImplemented); listen subscribes to an EventChannel.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DartExecutor implements BinaryMessenger {

    public static class DartEntrypoint {

        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("flutter_assets", "main");
        }
    }

    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new ConcurrentHashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> flutterHandlers = new ConcurrentHashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new ConcurrentHashMap<>();
    private final List<String> callsToFlutter = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        this.entrypoint = dartEntrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    private void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            main.post(r);
        }
    }

    // ---- platform side ----

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    @Override
    public void invokeMethodOnFlutter(String channel, MethodCall call, MethodChannel.Result result) {
        synchronized (callsToFlutter) {
            callsToFlutter.add(channel + "#" + call.method);
        }
        MethodChannel.MethodCallHandler handler = flutterHandlers.get(channel);
        if (handler != null) {
            onMain(() -> handler.onMethodCall(call, result != null ? result : IGNORE));
        } else if (result != null) {
            main.post(result::notImplemented);
        }
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) {
            streamHandlers.remove(channel);
        } else {
            streamHandlers.put(channel, handler);
        }
    }

    // ---- Flutter side (driven by a run) ----

    /** A call from the Flutter side: handed to the app's handler on the channel, its reply to result. */
    public void deliverMethodCall(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.Result reply = result != null ? result : IGNORE;
        onMain(() -> {
            MethodChannel.MethodCallHandler handler = platformHandlers.get(channel);
            if (handler == null) {
                reply.notImplemented();
            } else {
                handler.onMethodCall(new MethodCall(method, arguments), reply);
            }
        });
    }

    public boolean hasMethodCallHandler(String channel) {
        return platformHandlers.containsKey(channel);
    }

    /** Answers the app's invokeMethod calls on the channel as the Flutter side would. */
    public void setFlutterMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            flutterHandlers.remove(channel);
        } else {
            flutterHandlers.put(channel, handler);
        }
    }

    /** "channel#method" of each call the app made to the Flutter side, oldest first. */
    public List<String> getCallsToFlutter() {
        synchronized (callsToFlutter) {
            return new ArrayList<>(callsToFlutter);
        }
    }

    /** The Flutter side listens on an EventChannel; false when the app set no stream handler. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) {
            return false;
        }
        onMain(() -> handler.onListen(arguments, sink));
        return true;
    }

    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler != null) {
            onMain(() -> handler.onCancel(arguments));
        }
    }

    private static final MethodChannel.Result IGNORE = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
