/*
 * Bare signal type: it declares no fields, methods or constructors.
 */
package com.telbenex.android.common.event.signal;

public class SignalEvent {
}
