/*
 * Carries a brand id string and a collect flag; the constructor sets both and no setter changes
 * them later.
 */
package com.telbenex.android.event;

public class CollectBrandEvent {

    private String brandId;

    private boolean collect;

    public CollectBrandEvent(String brandId, boolean collect) {
        this.brandId = brandId;
        this.collect = collect;
    }

    public String getBrandId() {
        return brandId;
    }

    public boolean isCollect() {
        return collect;
    }
}
