/*
 * Bundles a Sku, an int quantity and a long time value, all fixed at construction; the time's unit
 * is whatever the sender passes.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.Sku;

public class SkuTimedEvent {

    private Sku sku;
    private int quantity;
    private long time;

    public SkuTimedEvent(Sku sku, int quantity, long time) {
        this.sku = sku;
        this.quantity = quantity;
        this.time = time;
    }

    public Sku getSku() {
        return sku;
    }

    public int getQuantity() {
        return quantity;
    }

    public long getTime() {
        return time;
    }
}
