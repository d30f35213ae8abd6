/*
 * Carries no data; only the class of an instance distinguishes it.
 */
package com.telbenex.android.common.event.general;

public class EmptyState {

    public EmptyState(){

    }
}
