/*
 * Carries one int state value set by the constructor.
 */
package com.telbenex.android.event;

public class StateEvent {

    private int state;

    public StateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
