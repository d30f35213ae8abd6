/*
 * Carries one boxed long identifier; the int constructor widens its value, while the Long
 * constructor may store null.
 */
package com.telbenex.android.event;

public class IdEvent {

    private Long identifier;

    public IdEvent(Long identifier) {
        this.identifier = identifier;
    }

    public IdEvent(int identifier) {
        this.identifier = (long) identifier;
    }

    public Long getIdentifier() {
        return identifier;
    }

}
