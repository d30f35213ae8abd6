/*
 * Receives the arguments a Flutter page returned when it closed.
 */
package com.telbenex.mjembed.channel;

import java.util.Map;

public interface PushFlutterResult {
    void onResult(Map<String, Object> arguments);
}
