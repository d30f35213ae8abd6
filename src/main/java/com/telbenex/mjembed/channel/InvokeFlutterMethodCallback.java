/*
 * Receives the boolean reply or error from a call into Flutter.
 */
package com.telbenex.mjembed.channel;

public interface InvokeFlutterMethodCallback {
    void success(boolean v);

    void error(String errorCode, String errorMessage);
}
