package com.telbenex.android.ui.product.activity2;

import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.ui.product.view.PriceFlowLayout;

/**
 * The price row of the detail header: an item's price, or a product's sku price (a range while no
 * sku is chosen among several).
 */
public class PriceInfoHelper extends PriceFlowBinder {

    public PriceInfoHelper(ProductDataHolder holder, ProductViewState viewState) {
        super(holder, viewState);
    }

    public void bind(PriceFlowLayout container) {
        bindItemPrice(container);
    }

    public void bindPrice(PriceFlowLayout container, Sku sku, long skuId) {
        bindSkuPrice(container, sku, skuId);
    }
}
