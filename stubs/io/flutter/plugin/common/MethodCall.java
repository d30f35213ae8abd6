// Stand-in for the Flutter engine's MethodCall (plugin.common) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: messages stay in this process and carry objects instead of encoded bytes.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
