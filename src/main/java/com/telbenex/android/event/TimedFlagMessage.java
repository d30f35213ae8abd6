/*
 * Pairs a long timestamp with a boolean flag; both are set in the constructor and have no setters.
 */
package com.telbenex.android.event;

public class TimedFlagMessage {

    private long timestamp;

    private boolean flag;

    public long getTimestamp() {
        return timestamp;
    }

    public TimedFlagMessage(long timestamp, boolean flag) {
        this.timestamp = timestamp;
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
