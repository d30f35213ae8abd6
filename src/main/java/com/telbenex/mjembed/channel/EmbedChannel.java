/*
 * Wraps a method channel and dispatches incoming calls to handlers registered by method name.
 * setupMethodChannel must run before either invokeMethod overload, since both use the channel it
 * creates; handlers can be registered before or after. Outgoing calls either ignore the reply or
 * map it to a boolean for a callback.
 */
package com.telbenex.mjembed.channel;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class EmbedChannel {
    private MethodChannel methodChannel;
    private EventChannel eventChannel;

    /**
     * Registering the same method again replaces the earlier handler.
     */
    private HashMap<String, MethodHandler> methodHandlers = new HashMap<>();


    private final static String CHANNEL_NAME = "__embed__";

    public void setupMethodChannel(BinaryMessenger binaryMessenger) {
        // The full channel name is "_method_" plus "__embed__", giving "_method___embed__".
        methodChannel = new MethodChannel(binaryMessenger, "_method_" + CHANNEL_NAME);
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
                MethodHandler methodHandler = methodHandlers.get(methodCall.method);
                if (methodHandler == null) {
                    result.notImplemented();
                }else {

                    try {
                        // The cast to a string-keyed map happens inside the try, so a non-map
                        // argument is also replied as an error. Any handler exception is reported
                        // to Flutter under its simple class name.
                        result.success(methodHandler.invoke(methodCall.arguments != null ? (Map<String, Object>)methodCall.arguments : null));
                    } catch (Exception e) {
                        e.printStackTrace();
                        result.error(e.getClass().getSimpleName(), e.getMessage(), null);
                    }
                }
            }
        });
    }



    public void invokeMethod(String method, Map<String, Object> arguments) {
        methodChannel.invokeMethod(method, arguments);
    }

    public void invokeMethod(String method, Map<String, Object> arguments, InvokeFlutterMethodCallback callback) {
        methodChannel.invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                if (callback == null) return ;
                // A null reply counts as false; a non-null reply that is not a Boolean fails the
                // cast.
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
        methodHandlers.put(method, handler);
    }

    public EmbedChannel() {
    }
}
