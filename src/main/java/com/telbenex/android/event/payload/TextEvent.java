/*
 * Carries a single string as an event payload, set once at construction.
 */
package com.telbenex.android.event.payload;

/**
 * 文字事件
 */

public class TextEvent {
    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
