/*
 * Holds an int scroll offset exposed through getOffset.
 */
package com.telbenex.android.event;

public class ScrollEvent {
    private int offset;

    public int getOffset() {
        return offset;
    }
}
