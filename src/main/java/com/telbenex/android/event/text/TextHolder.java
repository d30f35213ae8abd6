/*
 * Wraps one String, fixed when the object is built and readable only through its getter.
 */
package com.telbenex.android.event.text;

/**
 * 携带文本内容
 */
public class TextHolder {

    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
