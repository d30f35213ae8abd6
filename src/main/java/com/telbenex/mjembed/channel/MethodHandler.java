/*
 * Handles one incoming Flutter method call, returning the map replied back.
 */
package com.telbenex.mjembed.channel;

import java.util.Map;

public interface MethodHandler {
    Map<String, Object> invoke(Map<String, Object> arguments);
}
