/*
 * Carries one item id string, set in the constructor and never changed.
 */
package com.telbenex.android.event;

public class ItemLoadErrorEvent {

    private String itemId;

    public ItemLoadErrorEvent(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }
}
