// Stand-in for the Flutter engine's TransparencyMode (embedding.android) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: it shows a plain (empty) view and sets up its FlutterEngine as Flutter would.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
