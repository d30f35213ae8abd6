/*
 * Holds no fields, so its class alone is the whole signal.
 */
package com.telbenex.android.event;

public class FollowChangedEvent {
}
