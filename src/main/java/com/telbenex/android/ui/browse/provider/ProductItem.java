/*
 * Binds a product row (view type -3, layout product_normal_item) on top of the inherited binding,
 * then adjusts the brand name's end margin and reports each bind and each click through
 * sendMessage. Both convert paths share bindProduct.
 */
package com.telbenex.android.ui.browse.provider;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.ui.browse.product.ProductListEntry;

/**
 * 商品单条信息
 */

public class ProductItem extends HandlerItemProvider<ProductListEntry<ProductListItem>> {

    public ProductItem(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void convertItem(BaseViewHolder holder, ProductListEntry<ProductListItem> item, int position) {
        bindProduct(holder, item, position);
    }

    public void convert(BaseViewHolder holder, ProductListEntry<ProductListItem> item, int position) {
        bindProduct(holder, item, position);
    }

    public void bindProduct(BaseViewHolder holder, ProductListEntry<ProductListItem> item, int position){
        // The inherited binding runs first, so the changes below are the last ones made to the
        // recycled view.
        super.convertItem(holder, item, position);

        // 隐藏相似推荐入口
        holder.setGone(R.id.similar_recommend , true);
        // 调整品牌名的右边距
        View brandView = holder.getView(R.id.brand_name);
        // The cast requires brand_name's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams brandParams = (RelativeLayout.LayoutParams) brandView.getLayoutParams();
        brandParams.setMarginEnd(DensityUtils.dpToPx(brandView.getContext(), 36.0F));
        brandView.setLayoutParams(brandParams);

        // Sent on every bind, including the rebind of a recycled view, with code 100 and the
        // product id.
        sendMessage(100, item.getData().getId());

    }

    @Override
    public void onClick(BaseViewHolder helper, Object item, int position) {
        super.onClick(helper, item, position);
        // The cast assumes the clicked item is a product entry; its whole ProductListItem is sent
        // with code 274, after the inherited click handling.
        sendMessage(274, ((ProductListEntry<ProductListItem>) item).getData());
    }

    @Override
    public int viewType() {
        return -3;
    }

    @Override
    public int layout() {
        return R.layout.product_normal_item;
    }

}
