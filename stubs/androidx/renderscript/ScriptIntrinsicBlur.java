// Stand-in for the support RenderScript ScriptIntrinsicBlur (androidx.renderscript), not on any
// registry: hands on to android.renderscript.ScriptIntrinsicBlur, or runs a separable Gaussian blur
// (sigma 0.4 * radius + 0.6) in Java when the platform has no RenderScript.
package androidx.renderscript;

public class ScriptIntrinsicBlur {

    private final android.renderscript.ScriptIntrinsicBlur platform;
    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur(android.renderscript.ScriptIntrinsicBlur platform) {
        this.platform = platform;
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element e) {
        return new ScriptIntrinsicBlur(rs.platform != null
                ? android.renderscript.ScriptIntrinsicBlur.create(rs.platform, e.platform) : null);
    }

    /** Radius in pixels, 0 &lt; radius &lt;= 25. */
    public void setRadius(float radius) {
        // An out-of-range radius throws IllegalArgumentException here. RenderScript's own
        // setRadius throws RSIllegalArgumentException, which is a RuntimeException but not an
        // IllegalArgumentException.
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
        if (platform != null) {
            platform.setRadius(radius);
        }
    }

    public void setInput(Allocation ain) {
        this.input = ain;
        if (platform != null) {
            platform.setInput(ain.platform);
        }
    }

    public void forEach(Allocation aout) {
        if (platform != null) {
            platform.forEach(aout.platform);
            return;
        }
        // The Java fallback clamps samples at the image edges and rounds each channel.
        int w = input.type.x;
        int h = input.type.y;
        float[] kernel = kernel(radius);
        int[] tmp = new int[w * h];
        pass(input.pixels, tmp, w, h, kernel, true);
        pass(tmp, aout.pixels, w, h, kernel, false);
    }

    private static float[] kernel(float radius) {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] k = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            k[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += k[i + r];
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= sum;
        }
        return k;
    }

    private static void pass(int[] src, int[] dst, int w, int h, float[] k, boolean horizontal) {
        int r = k.length / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int i = -r; i <= r; i++) {
                    int sx = horizontal ? Math.min(w - 1, Math.max(0, x + i)) : x;
                    int sy = horizontal ? y : Math.min(h - 1, Math.max(0, y + i));
                    int c = src[sy * w + sx];
                    float f = k[i + r];
                    a += f * (c >>> 24);
                    red += f * ((c >> 16) & 0xff);
                    g += f * ((c >> 8) & 0xff);
                    b += f * (c & 0xff);
                }
                dst[y * w + x] = (Math.round(a) << 24) | (Math.round(red) << 16) | (Math.round(g) << 8) | Math.round(b);
            }
        }
    }
}
