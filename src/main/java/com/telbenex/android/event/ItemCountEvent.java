/*
 * Holds an int item count exposed through a getter.
 */
package com.telbenex.android.event;

public class ItemCountEvent {
    private int itemCount;

    public int getItemCount() {
        return itemCount;
    }
}
