/*
 * Pairs a name with an enabled state, both set by the constructor and exposed only through
 * getters.
 */
package com.telbenex.android.event;

public class NameEnabledEvent {
    private String name;
    private boolean enabled;


    public NameEnabledEvent(String name, boolean enabled) {
        this.name = name;
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

}
