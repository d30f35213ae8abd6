/*
 * Pairs a Sku with a quantity; constructing it with only the Sku leaves quantity at its default of
 * 0.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.Sku;

public class SkuQuantity {
  private Sku sku;

  private int quantity;

  public SkuQuantity(Sku sku, int quantity) {
    this.sku = sku;
    this.quantity = quantity;
  }

  public int getQuantity() {
    return quantity;
  }

  public SkuQuantity(Sku sku) {
    this.sku = sku;
  }

  public Sku getSku() {
    return sku;
  }
}
