/*
 * Carries one int progress value, set by the constructor and read back.
 */
package com.telbenex.android.event;

public class ProgressEvent {
    private int progress;

    public int getProgress() {
        return progress;
    }

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
