/*
 * Carries a DpOrder and an optional int status, both read through getters.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.order.DpOrder;

public class OrderStatusEvent {

    private DpOrder order;
    private int status;

    /**
     * Leaves status at its default of 0.
     */
    public OrderStatusEvent(DpOrder order) {
        this.order = order;
    }

    public OrderStatusEvent(DpOrder order, int status) {
        this.order = order;
        this.status = status;
    }

    public DpOrder getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }
}
