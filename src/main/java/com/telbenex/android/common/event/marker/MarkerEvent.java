/*
 * A field-less class; instances signal by their type alone.
 */
package com.telbenex.android.common.event.marker;

public class MarkerEvent {

    public MarkerEvent(){
    }
}
