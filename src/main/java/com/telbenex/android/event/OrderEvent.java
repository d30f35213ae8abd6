/*
 * Carries one DpOrder reference, fixed at construction and returned through getOrder.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.order.DpOrder;

public class OrderEvent {
    private DpOrder order;

    public OrderEvent(DpOrder order) {
        this.order = order;
    }

    public DpOrder getOrder() {
        return order;
    }
}
