/*
 * Renders product feed items (view type -4) with the product layout, and tags each row's view with
 * "infoFlow" under track_target_type before the shared base binding runs.
 */
package com.telbenex.android.ui.discover.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.ui.discover.model.DiscoverFeedItem;

public class ProductProvider extends HandlerItemProvider<DiscoverFeedItem<ProductListItem>> {
    public ProductProvider(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void convertItem(BaseViewHolder helper, DiscoverFeedItem<ProductListItem> item, int position) {
        helper.itemView.setTag(R.id.track_target_type, "infoFlow");
        super.convertItem(helper, item, position);
    }

    @Override
    public int viewType() {
        // Serves both product kinds, since convertWrappers maps server types 1 and 2 to -4.
        return -4;
    }

    @Override
    public int layout() {
        return R.layout.home_information_item_product;
    }
}
