/*
 * Binds ProductListItem entries of the discover feed into rows with the product layout, keyed by
 * view type -4. Both adapter entry points cast to DiscoverItem and delegate to bindItem, which
 * marks the row under exposure_data and then runs the base provider binding.
 */
package com.telbenex.android.ui.discover.infoflow;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.ui.discover.feed.DiscoverItem;

public class ProductItem2 extends ItemViewProvider {

    public ProductItem2(Context context, Handler handler){
        super(context, handler);
    }

    @Override
    public void bindView(BaseViewHolder holder, BaseItem item, int position) {
        bindItem(holder, (DiscoverItem) item, position);
    }


    @Override
    public void convert(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (DiscoverItem) item, position);
    }

    @Override
    public int layout() {
        return R.layout.home_information_item_product;
    }

    @Override
    public int viewType() {
        return -4;
    }

    public void bindItem(BaseViewHolder holder, DiscoverItem<ProductListItem> item, int position) {
        holder.itemView.setTag(R.id.exposure_data, "infoFlow");
        // This goes to ItemViewProvider's bindView; the override in this class would call bindItem
        // again and recurse without end.
        super.bindView(holder, item, position);
    }
}
