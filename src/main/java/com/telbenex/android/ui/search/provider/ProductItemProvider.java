/*
 * Renders one product card in search results for view type -2 and reports taps on it. Both bind
 * paths cast the item to SearchResultItem and call bindProduct. bindProduct runs the base binding,
 * then hides the similar-recommend view and widens the brand name's end margin. A click runs the
 * base click handling, then posts message 2 with the index that wrapProducts assigned.
 */
package com.telbenex.android.ui.search.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.telbenex.android.R;
import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.base.ui.recycler.view.ItemViewProvider;
import com.telbenex.android.base.util.DensityUtils;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.ui.search.model.SearchResultItem;

public class ProductItemProvider extends ItemViewProvider<ProductListItem> {

    public ProductItemProvider(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    public int layout() {
        return R.layout.product_normal_item;
    }

    @Override
    public int viewType() {
        return -2;
    }

    @SuppressLint("InvalidR2Usage")
    @Override
    public void convert(BaseViewHolder holder, Object payload, int position) {
        bindProduct(holder, (SearchResultItem<ProductListItem>) payload, position);
    }

    @SuppressLint("InvalidR2Usage")
    @Override
    public void bindView(BaseViewHolder holder, BaseItem<ProductListItem> data, int position) {
        bindProduct(holder, (SearchResultItem<ProductListItem>) data, position);
    }

    @Override
    public void onClick(BaseViewHolder holder, Object payload, int position) {
        onProductClick(holder, (SearchResultItem<ProductListItem>) payload, position);
    }

    @SuppressLint("InvalidR2Usage")
    public void bindProduct(BaseViewHolder holder, SearchResultItem<ProductListItem> item, int position) {
        // The base binding runs first, so the adjustments below are applied after whatever it sets
        // on the same views.
        super.bindView(holder, item, position);
        holder.setGone(R.id.similar_recommend, true);
        View brandNameView = holder.getView(R.id.brand_name);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) brandNameView.getLayoutParams();
        // Reserves 36dp at the end of the brand name, converted to pixels for the view's density.
        // The cast above requires the brand view's parent to be a RelativeLayout.
        lp.setMarginEnd(DensityUtils.dp2px(brandNameView.getContext(), 36.0F));
        brandNameView.setLayoutParams(lp);
    }

    public void onProductClick(BaseViewHolder holder, SearchResultItem<ProductListItem> item, int position) {
        super.onClick(holder, item, position);
        // The index is page offset plus position, so the receiver gets the product's place across
        // all loaded pages, not within one page.
        postMessage(2, item.getData().getIndex());
    }

}
