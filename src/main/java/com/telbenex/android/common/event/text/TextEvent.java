/*
 * Holds one String set at construction and returned by getText.
 */
package com.telbenex.android.common.event.text;

public class TextEvent {

    private String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

}
