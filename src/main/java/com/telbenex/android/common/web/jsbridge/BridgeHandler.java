/*
 * Answers one named message from page JavaScript, replying through the callback.
 */
package com.telbenex.android.common.web.jsbridge;

public interface BridgeHandler {

    void handle(String data, CallbackFunction function);

}
