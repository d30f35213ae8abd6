/*
 * Holds an error string fixed when the object is constructed.
 */
package com.telbenex.android.event;

public class ErrorEvent {
    private String error;

    public ErrorEvent(String error) {
        this.error = error;
    }
}
