/*
 * Supplies a price-hint row (view type 17) that shows only what its layout declares. bindPriceHint
 * reads nothing from the Product, so the row looks identical for every product. The constructor
 * stores a Handler in a field.
 */
package com.telbenex.android.ui.product.adapter;

import android.os.Handler;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.telbenex.android.R;
import com.telbenex.android.common.entity.product.MultiUiDetailData;
import com.telbenex.android.common.entity.product.Product;

public class PriceHintProvider extends BaseItemProvider {
    private Handler handler;

    public PriceHintProvider(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int viewType() {
        return 17;
    }

    @Override
    public int layout() {
        return R.layout.layout_price_hint;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindPriceHint(baseViewHolder, (MultiUiDetailData) o, i);
    }

    /**
     * The body is empty: the row's content depends only on the layout, and rebinding changes
     * nothing.
     */
    public void bindPriceHint(BaseViewHolder holder, MultiUiDetailData<Product> itemData, int i) {

    }
}
