/*
 * Holds nothing; an instance matters only for its type.
 */
package com.telbenex.android.common.event.signal;

/**
 * 存根标记
 */

public class StubMarker {

    public StubMarker(){

    }
}
