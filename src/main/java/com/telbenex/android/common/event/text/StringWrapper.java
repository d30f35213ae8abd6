/*
 * Holds one string, stored from the constructor's name argument as text and returned by getText.
 */
package com.telbenex.android.common.event.text;

/**
 * String wrapper
 */

public class StringWrapper {

    public StringWrapper(String name) {
        this.text = name;
    }

    private String text;

    public String getText() {
        return text;
    }
}
