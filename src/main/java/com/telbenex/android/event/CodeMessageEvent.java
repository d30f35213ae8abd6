/*
 * Pairs an integer code with a message string, both fixed when constructed.
 */
package com.telbenex.android.event;

public class CodeMessageEvent {

    private int code;
    private String message;

    public CodeMessageEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }
}
