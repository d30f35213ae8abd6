/*
 * Checked exception that holds only a message, used for chat query and send failures.
 */
package com.telbenex.android.message;

public class ChatException extends Exception {

    public ChatException(String message) {
        super(message);
    }
}
