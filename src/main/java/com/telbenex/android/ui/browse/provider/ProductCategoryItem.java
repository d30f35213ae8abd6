/*
 * Supplies the list cell for category rows of the product browse list: it names the layout and the
 * view type, and turns a tap into a message to the handler given at construction.
 */
package com.telbenex.android.ui.browse.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.ui.browse.product.ProductListEntry;

/**
 * 商品分类单元格
 */

public class ProductCategoryItem extends HandlerItemProvider<ProductListEntry<ItemCategory>> {

    /**
     * Category cell (view type -2). A tap passes the ItemCategory to the handler under message
     * code 273.
     */
    public ProductCategoryItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object item, int position) {
        // Unchecked cast: the row must be a ProductListEntry holding an ItemCategory, and the
        // handler gets that category, not the entry.
        sendMessage(273, ((ProductListEntry<ItemCategory>) item).getData());
    }

    @Override
    public int viewType() {
        return -2;
    }

    @Override
    public int layout() {
        return R.layout.item_category_item;
    }
}
