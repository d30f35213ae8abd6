/*
 * User profile mapped by Gson and passed between Android components as a Parcelable. CREATOR
 * rebuilds instances through the protected Parcel constructor. That constructor must read fields
 * in the same order writeToParcel writes them: id, pmId, nickname, profileImg, platformType,
 * qhUserId, accountType. platformType has no Gson annotation and starts at PLATFORM_APP.
 */
package com.telbenex.android.common.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserShape implements Parcelable {

    /**
     * Constants for accountType and platformType; the class itself never checks values against
     * them.
     */
    public static final int TYPE_USER = 0, TYPE_BUSINESS = 1;
    public static final int PLATFORM_APP = 1, PLATFORM_SY = 2;
    /**
     * Android looks up this static field by name to rebuild UserShape values and arrays from a
     * Parcel.
     */
    public static final Creator<UserShape> CREATOR = new Creator<UserShape>() {
        @Override
        public UserShape createFromParcel(Parcel in) {
            return new UserShape(in);
        }

        @Override
        public UserShape[] newArray(int size) {
            return new UserShape[size];
        }
    };
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("pmId")
    private String pmId;
    @Expose
    @SerializedName("qhUserId")
    private long qhUserId;

    @Expose
    @SerializedName("nickname")
    private String nickname;
    @Expose
    @SerializedName("profileImg")
    private String profileImg;

    @Expose
    @SerializedName("accountType")
    private int accountType;

    private int platformType = PLATFORM_APP;


    public UserShape() {

    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Swapping two reads of the same
     * type would silently exchange their values, and a type mismatch would misread every field
     * after it.
     */
    protected UserShape(Parcel in) {
        id = in.readString();
        pmId = in.readString();
        nickname = in.readString();
        profileImg = in.readString();
        platformType = in.readInt();
        qhUserId = in.readLong();
        accountType = in.readInt();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(pmId);
        parcel.writeString(nickname);
        parcel.writeString(profileImg);
        parcel.writeInt(platformType);
        parcel.writeLong(qhUserId);
        parcel.writeInt(accountType);
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public long getQhUserId() {
        return qhUserId;
    }

    public void setQhUserId(long qhUserId) {
        this.qhUserId = qhUserId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
