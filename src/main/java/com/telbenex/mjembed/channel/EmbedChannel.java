package com.telbenex.mjembed.channel;

import io.flutter.plugin.a.b_2;
import io.flutter.plugin.a.c_2;
import io.flutter.plugin.a.i;
import io.flutter.plugin.a.j;

import java.util.HashMap;
import java.util.Map;

/**
 * Dispatches calls arriving on "_method___embed__" to handlers registered by method name.
 */
public class EmbedChannel {
    private j methodChannel;
    private c_2 eventChannel;

    private HashMap<String, MethodHandler> methodHandlers = new HashMap<>();


    private final static String CHANNEL_NAME = "__embed__";

    public void setupMethodChannel(b_2 binaryMessenger) {
        // The name is "_method_" + "__embed__" = "_method___embed__", and the Dart side must use
        // the same string.
        methodChannel = new j(binaryMessenger, "_method_" + CHANNEL_NAME);
        methodChannel.a(new j.c_2() {
            @Override
            public void onMethodCall(i methodCall, j.d result) {
                MethodHandler methodHandler = methodHandlers.get(methodCall.a);
                // Names with no registered handler are answered with notImplemented.
                if (methodHandler == null) {
                    result.notImplemented();
                }else {

                    try {
                        // Null arguments pass through as null, and non-null ones are cast to a
                        // map. The handler's returned map, possibly null, becomes the success
                        // value.
                        result.success(methodHandler.invoke(methodCall.b != null ? (Map<String, Object>)methodCall.b : null));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    public void invokeMethod(String method, Map<String, Object> arguments) {
        methodChannel.a(method, arguments);
    }

    public void invokeMethod(String method, Map<String, Object> arguments, InvokeFlutterMethodCallback callback) {
        methodChannel.a(method, arguments, new j.d() {
            @Override
            public void success(Object result) {
                // With a null callback the outcome is ignored.
                if (callback == null) return ;
                // A non-null reply is cast to boolean, and a null reply counts as false.
                boolean isSuccess = result != null && (boolean) result;
                callback.success(isSuccess);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                if (callback == null) return ;
                callback.error(errorCode, errorMessage);
            }

            @Override
            public void notImplemented() {

            }
        });
    }


    public void registryMethod(String method, MethodHandler handler) {
        // A later registration under the same name replaces the earlier handler.
        methodHandlers.put(method, handler);
    }

    public EmbedChannel() {
    }
}
