/*
 * Carries the page's main object, a Product or an Item that the binders test by type, plus a brand
 * and SyInfo that stay null until their setters are called; ProductViewState copies them at
 * construction.
 */
package com.telbenex.android.ui.product.activity2;

import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;

public class ProductDataHolder<T> {
    private T data;
    private BrandContainer brand;
    private SyInfo syInfo;

    public ProductDataHolder(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public BrandContainer getBrand() {
        return brand;
    }

    public void setBrand(BrandContainer brand) {
        this.brand = brand;
    }

    public SyInfo getSyInfo() {
        return syInfo;
    }

    public void setSyInfo(SyInfo syInfo) {
        this.syInfo = syInfo;
    }
}
