/*
 * Pairs a Sku with an int count, both fixed at construction and exposed through getters.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.Sku;

public class CartItemMessage {

  private Sku sku;

  private int count;

  public int getCount() {
    return count;
  }

  public CartItemMessage(Sku sku, int count) {
    this.sku = sku;
    this.count = count;
  }

  public Sku getSku() {
    return sku;
  }
}
