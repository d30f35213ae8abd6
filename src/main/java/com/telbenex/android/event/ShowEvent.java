/*
 * Empty marker type with no fields; its class is the signal.
 */
package com.telbenex.android.event;

public class ShowEvent {
}
