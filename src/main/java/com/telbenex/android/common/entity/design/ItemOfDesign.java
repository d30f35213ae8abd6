/*
 * Groups a slide id with its list of ItemShape entries and, optionally, the WrapperRecyclerView
 * and adapter that show them, plus an expand flag. The two-argument constructor leaves the view
 * and adapter null, so callers must either set them or use the four-argument constructor before
 * reading them. Nothing here links the list to the adapter, so keeping them in step is left to the
 * caller.
 */
package com.telbenex.android.common.entity.design;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenex.android.base.ui.recycler.view.ItemViewHolder;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.item.ItemShape;

import java.util.List;

public class ItemOfDesign {
    private String slideId;
    private List<ItemShape> itemList;
    private WrapperRecyclerView recyclerView;

    /**
     * Defaults to false and changes only through setExtend.
     */
    private boolean isExtend;

    public boolean isExtend() {
        return isExtend;
    }

    public void setExtend(boolean extend) {
        isExtend = extend;
    }

    public ItemOfDesign() {
    }

    /**
     * The list is stored by reference, so later changes to it are seen through getItemList.
     */
    public ItemOfDesign(String slideId, List<ItemShape> itemList, WrapperRecyclerView recyclerView, RecyclerView.Adapter<ItemViewHolder> adapter) {
        this.slideId = slideId;
        this.itemList = itemList;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    public WrapperRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(WrapperRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView.Adapter<ItemViewHolder> getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter<ItemViewHolder> adapter) {
        this.adapter = adapter;
    }

    /**
     * Declared after its accessors but behaves like any other field; it stays null unless passed
     * to the four-argument constructor or set later.
     */
    private RecyclerView.Adapter<ItemViewHolder> adapter;

    public ItemOfDesign(String slideId, List<ItemShape> itemList) {
        this.slideId = slideId;
        this.itemList = itemList;
    }

    public String getSlideId() {
        return slideId;
    }

    public void setSlideId(String slideId) {
        this.slideId = slideId;
    }

    public List<ItemShape> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemShape> itemList) {
        this.itemList = itemList;
    }
}
