// Stand-in for the Flutter engine's PluginRegistry (plugin.common) (io.flutter), a host SDK no registry here serves. There is
// no Dart VM: messages stay in this process and carry objects instead of encoded bytes.
// Only the v1 Registrar type is named by the app.
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {

    interface Registrar {

        Activity activity();

        Context context();

        BinaryMessenger messenger();
    }
}
