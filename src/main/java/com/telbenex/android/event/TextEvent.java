/*
 * Carries one text string fixed at construction and read back.
 */
package com.telbenex.android.event;

public class TextEvent {

    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
