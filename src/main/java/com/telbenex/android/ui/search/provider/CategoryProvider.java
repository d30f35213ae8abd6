/*
 * Renders the category header row, view type -1, as a horizontal list of ItemCategory entries
 * whose taps are passed on through the handler. One categoryAdapter is created with the provider
 * and reused by every holder it binds. Each bind attaches that adapter, resets its click listener,
 * clears it and refills it from the row's list.
 */
package com.telbenex.android.ui.search.provider;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.base.ui.recycler.view.SingleTypeRecyclerAdapter;
import com.telbenex.android.base.ui.recycler.view.WrapperRecyclerView;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.ui.search.model.SearchProductItem;

import java.util.List;

public class CategoryProvider extends HandlerItemProvider {

    private SingleTypeRecyclerAdapter<ItemCategory> categoryAdapter;

    public CategoryProvider(Context context, Handler handler) {
        super(context, handler);
        categoryAdapter = new SingleTypeRecyclerAdapter<>(context, handler, R.layout.item_category_vertical_item);
    }

    @Override
    public void bind(BaseViewHolder holder, AdapterItem2 item, int position) {
        // Rows of this type must carry a List<ItemCategory> payload.
        SearchProductItem<List<ItemCategory>> item1 = (SearchProductItem<List<ItemCategory>>) item;
        bindCategories(holder, item1, position);
    }

    @Override
    public int viewType() {
        return -1;
    }

    @Override
    public int layout() {
        return R.layout.search_item_all_item_header_view;
    }

    public void bindCategories(final BaseViewHolder h, final SearchProductItem<List<ItemCategory>> data,
                               int position) {
        WrapperRecyclerView listView = h.getView(R.id.item_category_list_view);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener2((view, pos) -> {
            onCategoryClick(view, pos);
        });
        // Clearing first drops categories left from an earlier bind; a null or empty list leaves
        // the strip empty.
        categoryAdapter.clearData();

        List<ItemCategory> categoryList = data.getData();
        if ( categoryList != null && categoryList.size() > 0 ) {
            categoryAdapter.addAll(categoryList);
        }
    }

    private void onCategoryClick(View view, int position) {
        ItemCategory item = categoryAdapter.getItem(position);
        // A position with no item is ignored; otherwise the category is sent as message code 1.
        if ( item == null ) {
            return;
        }
        sendMessage(1, item);
    }

    @Override
    public void convert(BaseViewHolder holder, Object o, int position) {
        // The base provider's convert entry point binds exactly as bind does.
        SearchProductItem<List<ItemCategory>> item1 = (SearchProductItem<List<ItemCategory>>) o;
        bindCategories(holder, item1, position);
    }
}
