/*
 * Renders a category row from its layout, leaves binding to the base provider, and on tap forwards
 * the wrapped category to the handler.
 */
package com.telbenex.android.ui.browse.adapter2;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.ui.browse.model.BrowseListItem;

public class CategoryItem extends ItemViewProvider<BrowseListItem<ItemCategory>> {

    public CategoryItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int viewType() {
        return -2;
    }

    @Override
    public int layout() {
        return R.layout.item_category_item;
    }

    @Override
    public void onClick(BaseViewHolder helper, Object item, int position) {
        super.onClick(helper, item, position);
        // Runs the base click handling first, then posts message code 273 with the ItemCategory;
        // the cast assumes the tapped item is a BrowseListItem holding one.
        postMessage(273, ((BrowseListItem<ItemCategory>) item).getData());
    }

}
