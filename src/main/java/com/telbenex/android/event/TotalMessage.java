/*
 * Holds one int total, set in the constructor and read through getTotal.
 */
package com.telbenex.android.event;

public class TotalMessage {
    private int total;

    public int getTotal() {
        return total;
    }

    public TotalMessage(int total) {
        this.total = total;
    }
}
