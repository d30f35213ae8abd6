package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class SyUser {

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("companyName")
    private String companyName;

    @Expose
    @SerializedName("brandContainers")
    private List<Object> brandContainers;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("position")
    private String position;

    @Expose
    @SerializedName("contact")
    private String contact;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("pmId")
    private String pmId;

    @Expose
    @SerializedName("platformType")
    private int platformType;

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public List<Object> getBrandContainers() {
        return brandContainers;
    }

    public String getAddress() {
        return address;
    }

    public String getPosition() {
        return position;
    }

    public String getContact() {
        return contact;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
