package com.telbenex.android.ui.product.activity2;

import com.telbenex.android.common.entity.brand.BrandContainer;

/**
 * A loaded Product or Item with its brand and SyInfo.
 */
public class ProductDetail<T> extends ProductDataHolder<T> {

    public ProductDetail(T data) {
        super(data);
    }

    public void setBrandContainer(BrandContainer brand) {
        setBrand(brand);
    }
}
