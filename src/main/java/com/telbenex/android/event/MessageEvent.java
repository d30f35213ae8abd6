/*
 * Holds one message string supplied when the object is constructed.
 */
package com.telbenex.android.event;

public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
