/*
 * Holds an int quantity exposed through its getter.
 */
package com.telbenex.android.event;

public class QuantityEvent {
    private int quantity;

    public int getQuantity() {
        return quantity;
    }
}
