/*
 * Pairs an int type with an int count, both set at construction; neither value is range-checked.
 */
package com.telbenex.android.event;

public class MessageCountEvent {

    private int type;

    private int count;

    public MessageCountEvent(int type, int count) {
        this.type = type;
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
