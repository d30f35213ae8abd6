/*
 * Boxes one int, set in the constructor and readable only through getValue.
 */
package com.telbenex.android.common.event.number;

/**
 * Integer wrapper
 */

public class IntWrapper {

    public IntWrapper(int value) {
        this.value = value;
    }

    private int value;

    public int getValue() {
        return value;
    }
}
