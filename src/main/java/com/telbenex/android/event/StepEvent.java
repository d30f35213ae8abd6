/*
 * Holds an int step value exposed read-only through getStep.
 */
package com.telbenex.android.event;

public class StepEvent {
    private int step;

    public int getStep() {
        return step;
    }
}
