/*
 * Has no fields; an instance conveys nothing but its class.
 */
package com.telbenex.android.common.event.general;

public class LoadingStub {
    public LoadingStub(){

    }
}
