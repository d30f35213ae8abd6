package com.telbenex.android.common.event.share;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Built either from a product id or from an item id; the other id stays 0 or null.
 */
public class TaoShareEvent {

    private long productId;

    private String itemId;

    private RecyclerView recyclerView;

    public TaoShareEvent(long productId, RecyclerView recyclerView) {
        this.productId = productId;
        this.recyclerView = recyclerView;
    }

    public TaoShareEvent(String itemId, RecyclerView recyclerView) {
        this.itemId = itemId;
        this.recyclerView = recyclerView;
    }

    public long getProductId() {
        return productId;
    }

    public String getItemId() {
        return itemId;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
