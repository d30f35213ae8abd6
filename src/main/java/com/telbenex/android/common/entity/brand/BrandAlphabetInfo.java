/*
 * Holds one brand entry as Gson fills it from JSON, with each field bound to the key named in its
 * @SerializedName annotation. It has only getters, so callers can read the values after parsing
 * but not change them. Keys missing from the JSON leave the Java defaults: null for the strings, 0
 * for the ints and false for the booleans.
 */
package com.telbenex.android.common.entity.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandAlphabetInfo {

    @Expose
    @SerializedName("brandContainerId")
    private String brandContainerId;

    @Expose
    @SerializedName("flag")
    private String flag;

    /**
     * A plain int read straight from JSON; the code here gives its values no meaning.
     */
    @Expose
    @SerializedName("itemType")
    private int itemType;

    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("brandName")
    private String brandName;

    @Expose
    @SerializedName("count")
    private int count;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("imgId")
    private String imgId;

    @Expose
    @SerializedName("hasTbkProduct")
    private boolean hasTbkProduct;

    @Expose
    @SerializedName("hasJdProduct")
    private boolean hasJdProduct;

    public String getBrandContainerId() {
        return brandContainerId;
    }

    public String getFlag() {
        return flag;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getCount() {
        return count;
    }

    public String getCountry() {
        return country;
    }

    public String getImgId() {
        return imgId;
    }

    public boolean isHasTbkProduct() {
        return hasTbkProduct;
    }

    public boolean isHasJdProduct() {
        return hasJdProduct;
    }
}
