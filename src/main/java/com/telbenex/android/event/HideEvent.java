/*
 * Data-free marker type; its explicit no-argument constructor takes nothing.
 */
package com.telbenex.android.event;

public class HideEvent {
    public HideEvent() {
    }
}
