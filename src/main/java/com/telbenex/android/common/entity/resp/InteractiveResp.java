/*
 * One interactive message parsed from JSON by Gson. It carries text, sender details,
 * related-object keys and names, a creation time already formatted as a string, and a read flag.
 * Every field is read-only except read. mailType is a primitive int and read a primitive boolean,
 * so a missing key gives 0 or false rather than null.
 */
package com.telbenex.android.common.entity.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InteractiveResp {

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("relateObjectKey")
    private String relateObjectKey;

    @Expose
    @SerializedName("mailType")
    private int mailType;

    @Expose
    @SerializedName("fromUser")
    private String fromUser;

    @Expose
    @SerializedName("read")
    private boolean read;

    /**
     * id is a String, not a number, so it is compared and passed on as text.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("fromUserNickname")
    private String fromUserNickname;

    @Expose
    @SerializedName("fromUserProfileImg")
    private String fromUserProfileImg;

    @Expose
    @SerializedName("createTimeStr")
    private String createTimeStr;

    @Expose
    @SerializedName("relateObjectName")
    private String relateObjectName;

    @Expose
    @SerializedName("appurtenantObjectKey")
    private String appurtenantObjectKey;

    public String getContent() {
        return content;
    }

    public String getRelateObjectKey() {
        return relateObjectKey;
    }

    public int getMailType() {
        return mailType;
    }

    public String getFromUser() {
        return fromUser;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Changes only this object; nothing here sends the new state anywhere.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public String getId() {
        return id;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public String getFromUserProfileImg() {
        return fromUserProfileImg;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getRelateObjectName() {
        return relateObjectName;
    }

    public String getAppurtenantObjectKey() {
        return appurtenantObjectKey;
    }
}
