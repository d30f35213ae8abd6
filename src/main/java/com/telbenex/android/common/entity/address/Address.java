/*
 * A delivery address as Gson maps it: the receiver's name and phone, the street address, and the
 * province, city and district, each held twice, as a long id and as a display name. The selected
 * flag has a setter, so a list can change which address is chosen without reparsing. The string id
 * has only a getter and comes from the JSON.
 */
package com.telbenex.android.common.entity.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Address {

    @Expose
    @SerializedName("receiverProvinceName")
    private String receiverProvinceName;

    @Expose
    @SerializedName("receiverCityName")
    private String receiverCityName;

    @Expose
    @SerializedName("receiverDistrictName")
    private String receiverDistrictName;

    /**
     * A string id, unlike the long region ids below, and it has no setter.
     */
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Stays false when the JSON leaves it out.
     */
    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("address")
    private String address;

    /**
     * Set apart from receiverProvinceName, so changing the province means setting both; the same
     * goes for city and district.
     */
    @Expose
    @SerializedName("receiverProvince")
    private long receiverProvince;

    @Expose
    @SerializedName("receiverCity")
    private long receiverCity;

    @Expose
    @SerializedName("receiverDistrict")
    private long receiverDistrict;

    public String getReceiverProvinceName() {
        return receiverProvinceName;
    }

    public void setReceiverProvinceName(String receiverProvinceName) {
        this.receiverProvinceName = receiverProvinceName;
    }

    public String getReceiverCityName() {
        return receiverCityName;
    }

    public void setReceiverCityName(String receiverCityName) {
        this.receiverCityName = receiverCityName;
    }

    public String getReceiverDistrictName() {
        return receiverDistrictName;
    }

    public void setReceiverDistrictName(String receiverDistrictName) {
        this.receiverDistrictName = receiverDistrictName;
    }

    public String getId() {
        return id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(long receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public long getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(long receiverCity) {
        this.receiverCity = receiverCity;
    }

    public long getReceiverDistrict() {
        return receiverDistrict;
    }

    public void setReceiverDistrict(long receiverDistrict) {
        this.receiverDistrict = receiverDistrict;
    }
}
