// Stand-in for the support RenderScript Allocation (androidx.renderscript), not on any registry:
// hands on to android.renderscript.Allocation, or holds the pixels itself when the platform has no
// RenderScript.
package androidx.renderscript;

import android.graphics.Bitmap;

public class Allocation {

    public static final int USAGE_SCRIPT = 0x0001;

    public enum MipmapControl {
        MIPMAP_NONE,
        MIPMAP_FULL,
        MIPMAP_ON_SYNC_TO_TEXTURE
    }

    final android.renderscript.Allocation platform;
    final Type type;
    int[] pixels;

    private Allocation(android.renderscript.Allocation platform, Type type) {
        this.platform = platform;
        this.type = type;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap b, MipmapControl mips, int usage) {
        if (rs.platform != null) {
            android.renderscript.Allocation a = android.renderscript.Allocation.createFromBitmap(rs.platform, b,
                    android.renderscript.Allocation.MipmapControl.valueOf(mips.name()), usage);
            return new Allocation(a, new Type(a.getType(), b.getWidth(), b.getHeight()));
        }
        // Without platform RenderScript this stub ignores the mips and usage arguments and just
        // copies the bitmap into an int array. The real class honours them, for example building
        // mipmaps for MIPMAP_FULL.
        Allocation allocation = new Allocation(null, new Type(null, b.getWidth(), b.getHeight()));
        allocation.pixels = new int[b.getWidth() * b.getHeight()];
        b.getPixels(allocation.pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return allocation;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        if (rs.platform != null) {
            return new Allocation(android.renderscript.Allocation.createTyped(rs.platform, type.platform), type);
        }
        Allocation allocation = new Allocation(null, type);
        allocation.pixels = new int[type.x * type.y];
        return allocation;
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap b) {
        if (platform != null) {
            platform.copyTo(b);
        } else {
            b.setPixels(pixels, 0, type.x, 0, 0, type.x, type.y);
        }
    }
}
