/*
 * Holds an int type value exposed through getType.
 */
package com.telbenex.android.event;

public class TypeEvent {
    private int type;

    public int getType() {
        return type;
    }
}
