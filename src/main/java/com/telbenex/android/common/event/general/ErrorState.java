/*
 * A data-free class whose instances differ from others only by type.
 */
package com.telbenex.android.common.event.general;

public class ErrorState {

    public ErrorState(){

    }
}
