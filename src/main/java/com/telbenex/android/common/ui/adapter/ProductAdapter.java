/*
 * Adapter for one item layout whose root is a ProductItem; it applies the share-layout flag to
 * each row before the base class binds data.
 */
package com.telbenex.android.common.ui.adapter;

import android.content.Context;
import android.os.Handler;

import com.telbenex.android.base.ui.recycler.view.CommonViewHolder;
import com.telbenex.android.base.ui.recycler.view.SingleTypeAdapter;
import com.telbenex.android.common.ui.widget.product.ProductItem;

public class ProductAdapter<D> extends SingleTypeAdapter<D> {

    /**
     * Fixed at construction and applied to every row.
     */
    private boolean showShareLayout;

    public ProductAdapter(Context context, Handler internalHandler, int layoutResId, boolean showShareLayout) {
        super(context, internalHandler, layoutResId);
        this.showShareLayout = showShareLayout;
    }

    @Override
    public void bindItem(CommonViewHolder holder, D d, int i) {
        // Cast requires the layout root to be a ProductItem.
        ProductItem view = (ProductItem) holder.getRootView();
        view.setShowShareLayout(showShareLayout);
        super.bindItem(holder, d, i);
    }
}
