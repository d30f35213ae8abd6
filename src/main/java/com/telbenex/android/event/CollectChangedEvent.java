/*
 * Carries a product id, held as a long, and a collect flag; the constructor sets both and nothing
 * changes them later.
 */
package com.telbenex.android.event;

public class CollectChangedEvent {

    private long productId;

    private boolean collect;

    public CollectChangedEvent(long productId, boolean collect) {
        this.productId = productId;
        this.collect = collect;
    }

    public long getProductId() {
        return productId;
    }

    public boolean isCollect() {
        return collect;
    }
}
