/*
 * A shop as Gson reads it: online type, id, name, an address split into province, city and
 * district, a shop link, its users and its brands. It implements Serializable, so it can be
 * written with Java serialization as a whole. That works only if the two lists and their User and
 * BrandContainer elements are serializable, or the fields are null, since Java serialization walks
 * every field.
 */
package com.telbenex.android.common.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.user.User;
import java.io.Serializable;
import java.util.List;

public class Shop implements Serializable {

    /**
     * Primitive int, so a missing onlineType key reads 0.
     */
    @Expose
    @SerializedName("onlineType")
    private int onlineType;

    @Expose
    @SerializedName("cityName")
    private String cityName;

    @Expose
    @SerializedName("shopId")
    private String shopId;

    @Expose
    @SerializedName("taoBaoShopLink")
    private String taoBaoShopLink;

    @Expose
    @SerializedName("users")
    private List<User> users;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("provinceName")
    private String provinceName;

    @Expose
    @SerializedName("districtName")
    private String districtName;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("brands")
    private List<BrandContainer> brands;

    public int getOnlineType() {
        return onlineType;
    }

    public String getCityName() {
        return cityName;
    }

    public String getShopId() {
        return shopId;
    }

    public String getTaoBaoShopLink() {
        return taoBaoShopLink;
    }

    public List<User> getUsers() {
        return users;
    }

    public String getName() {
        return name;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getAddress() {
        return address;
    }

    public List<BrandContainer> getBrands() {
        return brands;
    }
}
