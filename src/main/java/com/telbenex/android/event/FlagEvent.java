/*
 * Carries one boolean flag in a public field, set by the constructor.
 */
package com.telbenex.android.event;

public class FlagEvent {

    public boolean enabled = false;

    public FlagEvent(boolean enabled) {
        this.enabled = enabled;
    }

}
