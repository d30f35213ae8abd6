/*
 * Bundles a Sku, an int count and a long timestamp, all set together in the one constructor and
 * read back through separate getters.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.Sku;

public class SkuStockMessage {
  private Sku sku;

  private int count;

  private long timestamp;

  public SkuStockMessage(Sku sku, int count, long timestamp) {
    this.sku = sku;
    this.count = count;
    this.timestamp = timestamp;
  }

  public Sku getSku() {
    return sku;
  }

  public int getCount() {
    return count;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
