/*
 * Carries a single int index fixed at construction.
 */
package com.telbenex.android.event;

public class IndexEvent {

    private int index;

    public int getIndex() {
        return index;
    }

    public IndexEvent(int index) {
        this.index = index;
    }
}
