/*
 * Checked exception carrying only a message, for failed chat requests.
 */
package com.telbenex.android.message;

public class DataErrorException extends Exception {

    public DataErrorException(String message) {
        super(message);
    }
}
