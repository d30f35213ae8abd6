/*
 * Carries one string result back to whoever waits on it, in either bridge direction.
 */
package com.telbenex.android.common.web.jsbridge;

public interface CallbackFunction {

    void callback(String data);
}
