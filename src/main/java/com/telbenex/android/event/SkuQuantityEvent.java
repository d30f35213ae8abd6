/*
 * Pairs a Sku with an int quantity; both are fixed by the single constructor and read through
 * getters.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.Sku;

public class SkuQuantityEvent {

    private Sku sku;
    private int quantity;

    public int getQuantity() {
        return quantity;
    }


    public SkuQuantityEvent(Sku sku, int quantity) {
        this.sku = sku;
        this.quantity = quantity;
    }

    public Sku getSku() {
        return sku;
    }
}
