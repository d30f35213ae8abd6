/*
 * Full user profile extending UserShape: names, contact number, type, description, location, job,
 * social counts, level and membership data, agreement and protocol fields and a Relation, read
 * from JSON with Gson and passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel mirror each other field by field after the UserShape part, so both
 * lists must keep the same order and types. A few setters (username, type, follow status, member
 * type, access notify, alert agreement, member time) let callers update a profile in memory; every
 * other field changes only through JSON or a parcel.
 */
package com.telbenex.android.common.entity.user;

import android.os.Parcel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User extends UserShape {

    @Expose
    @SerializedName("enName")
    private String enName;

    @Expose
    @SerializedName("username")
    private String username;

    @Expose
    @SerializedName("contactNumber")
    private String contactNumber;

    /**
     * type, level, memberType, sex, contactShow and the other int codes stay 0 when their keys are
     * absent from JSON.
     */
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

    /**
     * The counts are ints and travel through writeInt and readInt; swapping the order of any two
     * of them in one method but not the other silently swaps their values.
     */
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
    @SerializedName("proDay")
    private int proDay;

    /**
     * alertAgreement is a boxed Boolean so an absent key (null) stays distinct from false; that is
     * why it travels with writeValue and readValue instead of a primitive write.
     */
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
    private int sex;

    /**
     * memberTime is a long and must use writeLong and readLong; reading it with readInt would
     * shift every value after it.
     */
    @Expose
    @SerializedName("memberTime")
    private long memberTime;

    /**
     * Relation must be Parcelable, because writeToParcel passes it to writeParcelable.
     */
    @Expose
    @SerializedName("relation")
    private Relation relation;

    public User() {
    }

    /**
     * super(in) runs first since UserShape's fields sit at the front of the parcel; every read
     * below follows writeToParcel's order, for example the int type comes between contactNumber
     * and desc.
     */
    protected User(Parcel in) {
        super(in);
        this.enName = in.readString();
        this.username = in.readString();
        this.contactNumber = in.readString();
        this.type = in.readInt();
        this.desc = in.readString();
        this.authTitle = in.readString();
        this.cityName = in.readString();
        this.job = in.readString();
        this.followCount = in.readInt();
        this.fansCount = in.readInt();
        this.designCount = in.readInt();
        this.itemCount = in.readInt();
        this.followStatus = in.readInt();
        this.level = in.readInt();
        this.memberType = in.readInt();
        this.accessNotify = in.readString();
        this.proDay = in.readInt();
        // readValue returns null, TRUE or FALSE exactly as writeValue stored it, so the cast is
        // safe only while the matching write stays writeValue.
        this.alertAgreement = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.protocolUrl = in.readString();
        this.collectCount = in.readInt();
        this.authOccupationName = in.readString();
        this.contactShow = in.readInt();
        this.sex = in.readInt();
        this.memberTime = in.readLong();
        // readParcelable uses the given class loader to locate Relation's CREATOR; a null written
        // by writeParcelable reads back as null.
        this.relation = in.readParcelable(Relation.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first so the Parcel constructor can hand the same parcel to
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeString(this.enName);
        dest.writeString(this.username);
        dest.writeString(this.contactNumber);
        dest.writeInt(this.type);
        dest.writeString(this.desc);
        dest.writeString(this.authTitle);
        dest.writeString(this.cityName);
        dest.writeString(this.job);
        dest.writeInt(this.followCount);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.designCount);
        dest.writeInt(this.itemCount);
        dest.writeInt(this.followStatus);
        dest.writeInt(this.level);
        dest.writeInt(this.memberType);
        dest.writeString(this.accessNotify);
        dest.writeInt(this.proDay);
        // writeValue tags the value with its type, so a null alertAgreement survives the round
        // trip.
        dest.writeValue(this.alertAgreement);
        dest.writeString(this.protocolUrl);
        dest.writeInt(this.collectCount);
        dest.writeString(this.authOccupationName);
        dest.writeInt(this.contactShow);
        dest.writeInt(this.sex);
        dest.writeLong(this.memberTime);
        // flags are passed on so Relation sees the same write options as this object.
        dest.writeParcelable(this.relation, flags);
    }

    /**
     * Android locates CREATOR by reflection; newArray returns a User array of nulls to fill.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getEnName() {
        return enName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    /**
     * Setters change only this object in memory; nothing here sends the new value anywhere.
     */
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

    public void setAccessNotify(String accessNotify) {
        this.accessNotify = accessNotify;
    }

    public int getProDay() {
        return proDay;
    }

    /**
     * Returns a Boolean that may be null; unboxing it into a boolean throws NullPointerException
     * when the key was absent.
     */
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

    public int getSex() {
        return sex;
    }

    public long getMemberTime() {
        return memberTime;
    }

    public void setMemberTime(long memberTime) {
        this.memberTime = memberTime;
    }

    public Relation getRelation() {
        return relation;
    }
}
