/*
 * Shows a product row in the browse list with the normal product layout, adjusts two views on each
 * bind, and forwards the product to the handler on tap.
 */
package com.telbenex.android.ui.browse.adapter2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.ui.browse.model.BrowseListItem;

public class ProductItem2 extends ItemViewProvider<BrowseListItem<ProductListItem>> {
    public ProductItem2(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int viewType() {
        return -3;
    }

    @Override
    public int layout() {
        return R.layout.product_normal_item;
    }

    @Override
    public void bind(BaseViewHolder helper, BrowseListItem<ProductListItem> item, int position) {
        super.bind(helper, item, position);
        // Holders are recycled, so this setting and the margin below are reapplied on every bind
        // rather than once.
        helper.setGone(R.id.similar_recommend, true);

        View vw = helper.getView(R.id.brand_name);
        // The cast requires the brand name view's parent to be a RelativeLayout; any other parent
        // throws ClassCastException here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vw.getLayoutParams();
        // 36 dp is converted to pixels at the device density; at density 3 that is 108 px.
        lp.setMarginEnd(DensityUtils.dp2px(vw.getContext(), 36.0F));
        vw.setLayoutParams(lp);

    }

    @Override
    public void onClick(BaseViewHolder helper, Object item, int position) {
        super.onClick(helper, item, position);
        // After the base click handling, posts message code 274 with the wrapped ProductListItem.
        postMessage(274, ((BrowseListItem<ProductListItem>) item).getData());
    }
}
