// Stand-in for the Flutter engine's BinaryMessenger (plugin.common) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: messages stay in this process and carry objects instead of encoded bytes.
// Channels register their handlers here by name; DartExecutor implements it and also lets a run
// act as the Flutter side of a channel.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** The handler for calls from the Flutter side on this channel (null removes it). */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the platform side to the Flutter side of this channel. */
    void invokeMethodOnFlutter(String channel, MethodCall call, MethodChannel.Result result);

    /** The stream handler for listeners from the Flutter side on this channel (null removes it). */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
