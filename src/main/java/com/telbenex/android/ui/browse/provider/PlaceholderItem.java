/*
 * Supplies a blank filler row as view type -4 with layout placeholder_item_view; nothing is bound,
 * so the row shows only its inflated layout.
 */
package com.telbenex.android.ui.browse.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.ui.browse.product.ProductListEntry;

/**
 * 空白占位列表项
 */

public class PlaceholderItem extends HandlerItemProvider<ProductListEntry<String>> {

    public PlaceholderItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void convertItem(BaseViewHolder holder, ProductListEntry<String> item, int position) {
        bindPlaceholder(holder, item, position);
    }

    /**
     * Both convert entry points route to bindPlaceholder, which ignores the entry's String data.
     */
    public void convert(BaseViewHolder holder, ProductListEntry<String> item, int position) {
        bindPlaceholder(holder, item, position);
    }

    public void bindPlaceholder(BaseViewHolder holder, ProductListEntry<String> item, int position) {

    }

    @Override
    public int viewType() {
        return -4;
    }


    @Override
    public int layout() {
        return R.layout.placeholder_item_view;
    }

}
