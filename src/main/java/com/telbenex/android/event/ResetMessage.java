/*
 * Holds no data; an instance is recognised solely by its class.
 */
package com.telbenex.android.event;

public class ResetMessage {
}
