/*
 * Binds product rows, view type -2, on top of the base provider's own drawing, then adjusts the
 * layout and reports to the handler. Each bind sends message 100 with the product id, so the
 * message is sent again whenever the row is rebound, for example while scrolling. Each click runs
 * the base click handling and then sends message 2 with the product's index.
 */
package com.telbenex.android.ui.search.provider;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.base.ui.recycler.view.HandlerItemProvider;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.ui.search.model.SearchProductItem;

public class ProductProvider extends HandlerItemProvider {

    public ProductProvider(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public void bind(BaseViewHolder h, AdapterItem2 item, int position) {
        SearchProductItem<ProductListItem> item1 = (SearchProductItem<ProductListItem>) item;
        bindProduct(h, item1, position);
    }

    @Override
    public int viewType() {
        return -2;
    }

    @Override
    public int layout() {
        return R.layout.product_normal_item;
    }

    public void bindProduct(final BaseViewHolder h, final SearchProductItem<ProductListItem> data, int position) {
        // 调用父类方法绘制
        super.bind(h, data, position);
        // 相似推荐隐藏掉
        h.setGone(R.id.similar_recommend, true);
        View brandName = h.getView(R.id.brand_name);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brandName.getLayoutParams();
        // The brand name gets a 36dp end margin, applied on every bind so a recycled view always
        // ends up with the same value.
        lp.setMarginEnd(DensityUtils.dp2px(brandName.getContext(), 36.0f));
        brandName.setLayoutParams(lp);

        sendMessage(100, data.getData().getId());
    }

    @Override
    public void onClick(BaseViewHolder holder, Object o, int position) {
        SearchProductItem<ProductListItem> item1 = (SearchProductItem<ProductListItem>) o;
        handleClick(holder, item1, position);
    }

    public void handleClick(final BaseViewHolder h, final SearchProductItem<ProductListItem> data, int position) {
        // The base click handling runs before the index message is sent.
        super.onClick(h, data, position);
        // Send message
        sendMessage(2, data.getData().getIndex());
    }
}
