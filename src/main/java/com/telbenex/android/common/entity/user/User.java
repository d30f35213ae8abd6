package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("profileImg")
    private String profileImg;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("enName")
    private String enName;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("desc")
    private String desc;

    @Expose
    @SerializedName("authTitle")
    private String authTitle;

    @Expose
    @SerializedName("cityName")
    private String cityName;

    @Expose
    @SerializedName("job")
    private String job;

    @Expose
    @SerializedName("followCount")
    private int followCount;

    @Expose
    @SerializedName("fansCount")
    private int fansCount;

    @Expose
    @SerializedName("designCount")
    private int designCount;

    @Expose
    @SerializedName("itemCount")
    private int itemCount;

    @Expose
    @SerializedName("followStatus")
    private int followStatus;

    @Expose
    @SerializedName("level")
    private int level;

    @Expose
    @SerializedName("memberType")
    private int memberType;

    @Expose
    @SerializedName("accessNotify")
    private String accessNotify;

    @Expose
    @SerializedName("accountType")
    private int accountType;

    @Expose
    @SerializedName("qhUserId")
    private String qhUserId;

    @Expose
    @SerializedName("proDay")
    private int proDay;

    @Expose
    @SerializedName("alertAgreement")
    private Boolean alertAgreement;

    @Expose
    @SerializedName("protocolUrl")
    private String protocolUrl;

    @Expose
    @SerializedName("collectCount")
    private int collectCount;

    @Expose
    @SerializedName("authOccupationName")
    private String authOccupationName;

    @Expose
    @SerializedName("contactShow")
    private int contactShow;

    @Expose
    @SerializedName("sex")
    private String sex;

    @Expose
    @SerializedName("memberTime")
    private long memberTime;

    @Expose
    @SerializedName("relation")
    private String relation;

    @Expose
    @SerializedName("platformType")
    private int platformType;

    public String getNickname() {
        return nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEnName() {
        return enName;
    }

    public String getUsername() {
        return username;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public String getAuthTitle() {
        return authTitle;
    }

    public String getCityName() {
        return cityName;
    }

    public String getJob() {
        return job;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getDesignCount() {
        return designCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public int getLevel() {
        return level;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public String getAccessNotify() {
        return accessNotify;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getQhUserId() {
        return qhUserId;
    }

    public int getProDay() {
        return proDay;
    }

    public Boolean isAlertAgreement() {
        return alertAgreement;
    }

    public void setAlertAgreement(Boolean alertAgreement) {
        this.alertAgreement = alertAgreement;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public String getAuthOccupationName() {
        return authOccupationName;
    }

    public int getContactShow() {
        return contactShow;
    }

    public String getSex() {
        return sex;
    }

    public long getMemberTime() {
        return memberTime;
    }

    public void setMemberTime(long memberTime) {
        this.memberTime = memberTime;
    }

    public String getRelation() {
        return relation;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
