/*
 * Receives a named event with its arguments sent from Flutter.
 */
package com.telbenex.mjembed.channel;

import java.util.Map;

public interface EventListener
{
    void onEvent(String eventName, Map<String, Object> arguments);
}
