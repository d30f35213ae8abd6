/*
 * Read-only Gson model of a supplier user: an int contactShow, a list of BrandContainer, an
 * occupation name and a contact number, all filled from JSON.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.brand.BrandContainer;
import java.util.List;

public class SupplierUser {

    /**
     * contactShow is an int code, so a missing key leaves 0; brands stays null, not empty, when
     * absent.
     */
    @Expose
    @SerializedName("contactShow")
    private int contactShow;

    @Expose
    @SerializedName("brands")
    private List<BrandContainer> brands;

    @Expose
    @SerializedName("authOccupationName")
    private String authOccupationName;

    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    public int getContactShow() {
        return contactShow;
    }

    public List<BrandContainer> getBrands() {
        return brands;
    }

    public String getAuthOccupationName() {
        return authOccupationName;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
