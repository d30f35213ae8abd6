/*
 * Renders the search header row, which shows a horizontal strip of categories, and forwards
 * category taps to the handler. Both bind entry points cast the item to SearchResultItem and call
 * bindCategories. That method attaches the one shared categoryAdapter to the row's recycler view
 * and refills it from the item's data. A tap looks up the category in the same adapter and posts
 * it as message 1.
 */
package com.telbenex.android.ui.search.provider;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.base.ui.recycler.view.SingleTypeAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.ui.search.model.SearchResultItem;

import java.util.List;

public class CategoryHeaderProvider extends ItemViewProvider<List<ItemCategory>> {

    /**
     * A single adapter per provider, reused for every header row it binds, so each bind replaces
     * the strip's contents instead of building a new list.
     */
    private SingleTypeAdapter<ItemCategory> categoryAdapter;

    public CategoryHeaderProvider(Context context, Handler handler) {
        super(context, handler);
        categoryAdapter = new SingleTypeAdapter<>(context, handler, R.layout.item_category_vertical_item);
    }

    @Override
    public int layout() {
        return R.layout.search_item_all_item_header_view;
    }

    @Override
    public int viewType() {
        // Items created with type -1 are routed to this provider.
        return -1;
    }

    @Override
    public void convert(BaseViewHolder holder, Object payload, int position) {
        bindCategories(holder, (SearchResultItem<List<ItemCategory>>)payload, position);
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem<List<ItemCategory>> data, int position) {
        bindCategories(holder,(SearchResultItem<List<ItemCategory>>)data, position);
    }

    public void bindCategories(BaseViewHolder holder, SearchResultItem<List<ItemCategory>> data, int position) {
        WrapperRecyclerView headerRecyclerView = (WrapperRecyclerView) holder.getView(R.id.item_category_list_view);
        // A new horizontal layout manager, the adapter and the click listener are all reassigned
        // on every bind.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        headerRecyclerView.setLayoutManager(layoutManager);
        headerRecyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener((view, categoryPosition) -> {
            this.onCategoryClick(view, categoryPosition);
        });
        // Clearing first keeps categories from an earlier bind out of the strip; a null or empty
        // list leaves the strip empty.
        categoryAdapter.clear();
        List<ItemCategory> categories = data.getData();
        if (categories != null && categories.size() > 0) {
            categoryAdapter.addAll(categories);
        }
    }

    private void onCategoryClick(View view, int position) {
        ItemCategory itemObject = categoryAdapter.getItem(position);
        // If the adapter returns no item for the position, the tap is dropped instead of posting a
        // null payload.
        if (itemObject == null) {
            return;
        }
        postMessage(1, itemObject);
    }
}
