/*
 * Pairs a Sku with an int count, read back through getters.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.Sku;

public class SkuCountEvent {

    private int count;
    private Sku sku;

    public SkuCountEvent(Sku sku, int count) {
        this.sku = sku;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /**
     * Count stays at its default of 0 when only the Sku is given.
     */
    public SkuCountEvent(Sku sku) {
        this.sku = sku;
    }

    public Sku getSku() {
        return sku;
    }
}
