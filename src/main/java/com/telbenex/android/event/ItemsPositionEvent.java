/*
 * Carries a position together with a list of ChooseDetailObject entries; the list reference is
 * stored as given, so later changes by the sender show through getItems.
 */
package com.telbenex.android.event;

import com.telbenex.android.common.entity.product.ChooseDetailObject;

import java.util.List;

public class ItemsPositionEvent {

    private int position;
    private List<ChooseDetailObject> items;


    public ItemsPositionEvent(int position, List<ChooseDetailObject> items) {
        this.position = position;
        this.items = items;
    }

    public List<ChooseDetailObject> getItems() {
        return items;
    }

    public int getPosition() {
        return position;
    }
}
