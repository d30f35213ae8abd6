/*
 * Wraps a single DpOrder, set in the constructor and returned by getOrder.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.order.DpOrder;

public class OrderMessage {
  private DpOrder order;

  public OrderMessage(DpOrder order) {
    this.order = order;
  }

  public DpOrder getOrder() {
    return order;
  }
}
