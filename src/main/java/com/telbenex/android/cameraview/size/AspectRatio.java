package com.telbenex.android.cameraview.size;

import java.util.HashMap;

/**
 * An immutable class representing an aspect ratio.
 */
public class AspectRatio implements Comparable<AspectRatio> {

    /**
     * The width of the aspect ratio.
     */
    private final int width;

    /**
     * The height of the aspect ratio.
     */
    private final int height;

    /**
     * Cache of the reduced ratios, keyed by their "width:height" string.
     */
    static final HashMap<String, AspectRatio> cache = new HashMap<>(16);

    public static AspectRatio forSize(Size size) {
        return forDimensions(size.getWidth(), size.getHeight());
    }

    /**
     * Reduces by the greatest common divisor and returns the cached instance, so equal ratios
     * share one object. 1920x1080 has gcd 120 and becomes 16:9, stored under the key "16:9".
     */
    public static AspectRatio forDimensions(int w, int h) {
        int gcd = gcd(w, h);
        w /= gcd;
        h /= gcd;

        String key = w + ":" + h;
        AspectRatio ratio = cache.get(key);
        if (ratio != null) return ratio;

        ratio = new AspectRatio(w, h);
        cache.put(key, ratio);
        return ratio;
    }

    /**
     * Private constructor.
     *
     * @param width  the width of the aspect ratio, in its simplest form
     * @param height the height of the aspect ratio, in its simplest form
     */
    private AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Compares float ratios with an absolute tolerance. A 1280x720 size differs from 16:9 by 0 and
     * from 4:3 by about 0.444.
     */
    public boolean matches(Size size, float tolerance) {
        float ratio = size.getWidth() / (float) size.getHeight();
        float that = this.getRatio();
        return Math.abs(that - ratio) <= tolerance;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof AspectRatio) {
            AspectRatio that = (AspectRatio) obj;
            return this.width == that.width && this.height == that.height;
        }
        return false;
    }

    public float getRatio() {
        return (float) width / height;
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }

    /**
     * For 16:9 the width rotated by 16 bits is 0x100000, and XOR with 9 gives 0x100009.
     */
    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    @Override
    public int compareTo(AspectRatio that) {
        return this.compareRatio(that);
    }

    /**
     * Ratios made by forDimensions are reduced, so equal width and height mean equal ratio.
     * Otherwise the larger float ratio sorts higher.
     */
    public int compareRatio(AspectRatio that) {
        if (this.equals(that)) {
            return 0;
        }
        if (this.getRatio() - that.getRatio() > 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Goes through forDimensions, so 16:9 yields the cached 9:16 instance rather than a new
     * object.
     */
    public AspectRatio inverse() {
        return AspectRatio.forDimensions(height, width);
    }

    /**
     * Calculate the greatest common divisor
     */
    private static int gcd(int x, int y) {
        // Euclid's algorithm. For gcd(1920, 1080) the remainders are 840, 240, 120 and 0, and the
        // result is 120.
        while (y != 0) {
            int z = x % y;
            x = y;
            y = z;
        }
        return x;
    }
}
