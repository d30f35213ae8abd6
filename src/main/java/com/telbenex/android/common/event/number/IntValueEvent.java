/*
 * Wrapper for one int, fixed at construction and read through getValue.
 */
package com.telbenex.android.common.event.number;

public class IntValueEvent {

    private int value;

    public IntValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
