/*
 * Supplies the list's bottom row as view type -5 with layout common_bottom_view; binding does
 * nothing, so the row shows its layout as inflated.
 */
package com.telbenex.android.ui.browse.provider;

import android.content.Context;
import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.ui.browse.product.ProductListEntry;

/**
 * 统一的底部视图
 */

public class CommonBottomItem extends HandlerItemProvider<ProductListEntry<Boolean>> {

    public CommonBottomItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void convertItem(BaseViewHolder holder, ProductListEntry<Boolean> item, int position) {
        bindBottom(holder, item, position);
    }

    /**
     * Both convert entry points route to bindBottom, so either way of binding behaves the same.
     */
    public void convert(BaseViewHolder holder, ProductListEntry<Boolean> item, int position) {
        bindBottom(holder, item, position);
    }

    /**
     * Left empty: the entry's Boolean data is never read.
     */
    public void bindBottom(BaseViewHolder holder, ProductListEntry<Boolean> item, int position) {
    }

    @Override
    public int viewType() {
        return -5;
    }

    @Override
    public int layout() {
        return R.layout.common_bottom_view;
    }

}
