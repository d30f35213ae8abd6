package com.telbenex.android.common.dynamic;

import java.util.List;

/**
 * The configuration file of one module: its entries in order.
 */
public class DynamicConfig {

    private List<ItemConfig> items;

    public List<ItemConfig> getItems() {
        return items;
    }

    public void setItems(List<ItemConfig> items) {
        this.items = items;
    }
}
