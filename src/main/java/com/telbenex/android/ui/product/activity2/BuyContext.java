/*
 * Holds the entity to buy with its brand container and SyInfo, which start null and are filled by
 * setters; BuyConditions reads all three in its constructor, so the setters must run before it is
 * built.
 */
package com.telbenex.android.ui.product.activity2;

import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;

public class BuyContext<T> {
    private T target;
    private BrandContainer brandContainer;
    private SyInfo syInfo;

    public BuyContext(T target) {
        this.target = target;
    }

    public T getTarget() {
        return target;
    }

    public BrandContainer getBrandContainer() {
        return brandContainer;
    }

    public void setBrandContainer(BrandContainer brandContainer) {
        this.brandContainer = brandContainer;
    }

    public SyInfo getSyInfo() {
        return syInfo;
    }

    public void setSyInfo(SyInfo syInfo) {
        this.syInfo = syInfo;
    }

}
