// Stand-in for the support RenderScript Type (androidx.renderscript), not on any registry: hands on
// to android.renderscript.Type (or keeps the size when the platform has no RenderScript).
package androidx.renderscript;

public class Type {

    final android.renderscript.Type platform;
    final int x;
    final int y;

    Type(android.renderscript.Type platform, int x, int y) {
        this.platform = platform;
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
