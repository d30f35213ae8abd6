/*
 * Wraps a DpOrder with an optional count; the one-argument constructor leaves count at 0, so
 * getCount cannot tell it apart from an explicit zero.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.order.DpOrder;

public class OrderCountMessage {
  private DpOrder order;

  private int count;

  public OrderCountMessage(DpOrder order) {
    this.order = order;
  }

  public OrderCountMessage(DpOrder order, int count) {
    this.order = order;
    this.count = count;
  }

  public DpOrder getOrder() {
    return order;
  }

  public int getCount() {
    return count;
  }
}
