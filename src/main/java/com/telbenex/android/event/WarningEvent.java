/*
 * Holds one warning string supplied when the object is constructed.
 */
package com.telbenex.android.event;

public class WarningEvent {

    private String warning;

    public WarningEvent(String warning) {
        this.warning = warning;
    }
}
