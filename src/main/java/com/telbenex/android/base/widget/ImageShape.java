/*
 * Lists four image shapes, each paired with a stored integer code.
 */
package com.telbenex.android.base.widget;

public enum ImageShape {
    NORMAL(0),
    OVAL(1),
    ROUNDED(2),
    CIRCLE(3);

    private final int mNativeInt;

    ImageShape(int nativeInt) {
        mNativeInt = nativeInt;
    }
}
