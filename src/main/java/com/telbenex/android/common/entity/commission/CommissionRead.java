/*
 * Holds an order id and a source code, both fixed by the constructor.
 */
package com.telbenex.android.common.entity.commission;

public class CommissionRead {
    private long orderId;
    private int source;

    public CommissionRead(long orderId, int source) {
        this.orderId = orderId;
        this.source = source;
    }
}
