/*
 * Wraps a Sku with a checked flag for switch-style selection, treating two wrappers as equal
 * whenever their Sku ids match.
 */
package com.telbenex.android.common.entity.product;

public class SkuSwitchBean {
    private Sku sku;
    private boolean isChecked;

    public SkuSwitchBean(Sku sku, boolean isChecked) {
        this.sku = sku;
        this.isChecked = isChecked;
    }

    public Sku getSku() {
        return sku;
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public SkuSwitchBean(Sku sku) {

        this.sku = sku;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        SkuSwitchBean s = (SkuSwitchBean) obj;
        if (s.getSku().getId() == sku.getId()) {
            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        return String.valueOf(sku.getId()).hashCode();
    }
}
