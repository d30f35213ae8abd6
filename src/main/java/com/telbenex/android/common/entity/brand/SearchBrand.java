package com.telbenex.android.common.entity.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Search result entry. It adds item and store counts and a nested Brand to the inherited BrandContainer
 * fields.
 */
public class SearchBrand extends BrandContainer {

    @SerializedName("storeNum")
    @Expose
    private long storeNum;

    @SerializedName("itemNum")
    @Expose
    private int itemNum;

    @SerializedName("brand")
    @Expose
    private Brand brand;

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    public int getItemNum() {
        return itemNum;
    }

    public long getStoreNum() {
        return storeNum;
    }

    public void setStoreNum(long storeNum) {
        this.storeNum = storeNum;
    }
}
