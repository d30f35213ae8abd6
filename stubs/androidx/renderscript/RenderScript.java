// Stand-in for the support RenderScript (androidx.renderscript.RenderScript), which ships with the
// Android build tools and is on no registry. Hands on to the platform android.renderscript; where
// the platform has no RenderScript (a JVM host), the classes here do the same work in Java.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    final android.renderscript.RenderScript platform;

    private RenderScript(android.renderscript.RenderScript platform) {
        this.platform = platform;
    }

    public static RenderScript create(Context context) {
        android.renderscript.RenderScript platform;
        try {
            platform = android.renderscript.RenderScript.create(context);
        } catch (Throwable unavailable) {
            platform = null;
        }
        return new RenderScript(platform);
    }

    public void destroy() {
        if (platform != null) {
            platform.destroy();
        }
    }
}
