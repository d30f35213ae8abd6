package com.telbenex.android.cameraview.size;

/**
 * An immutable class for describing width and height dimensions in pixels.
 */
public class Size implements Comparable<Size> {

    private final int width;
    private final int height;

    /**
     * Orders by area only, so 1920x1080 and 1080x1920 compare as 0 even though equals is false. A
     * stable sort keeps such sizes in their input order.
     */
    @Override
    public int compareTo(Size that) {
        return this.compareArea(that);
    }

    /**
     * Create a new immutable Size instance.
     *
     * @param width  The width of the size, in pixels
     * @param height The height of the size, in pixels
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Size transpose() {
        return new Size(height, width);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this == obj) {
            return true;
        } else if (obj instanceof Size) {
            Size that = (Size) obj;
            return this.width == that.width && this.height == that.height;
        }
        return false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int hashCode() {
        // assuming most sizes are <2^16, doing a rotate will give us perfect hashing
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }

    /**
     * Positive when this area is larger. 1920x1080 against 1280x720 gives 2073600 - 921600 =
     * 1152000.
     */
    public int compareArea(Size that) {
        return this.width * this.height - that.width * that.height;
    }
}
