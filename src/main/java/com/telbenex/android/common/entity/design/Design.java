/*
 * A saved design as Gson reads it: id, name, type string and code, owner, like state, flags and
 * two time values. The liked, likeCount, owner and designType setters let callers update those
 * values after parsing. Project extends this class, so Gson fills these fields for projects as
 * well.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.User;

public class Design {

    @Expose
    @SerializedName("designType")
    private String designType;

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * liked and likeCount are separate fields with separate setters, so nothing here keeps the
     * count in step with the flag; code that changes one must update the other.
     */
    @Expose
    @SerializedName("liked")
    private boolean liked;

    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    @Expose
    @SerializedName("publish")
    private boolean publish;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("canvasType")
    private int canvasType;

    @Expose
    @SerializedName("owner")
    private User owner;

    @Expose
    @SerializedName("original")
    private boolean original;

    /**
     * Both time fields are raw longs; this class sets no unit for them.
     */
    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("updateTime")
    private long updateTime;

    @Expose
    @SerializedName("deleted")
    private boolean deleted;

    public String getDesignType() {
        return designType;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }

    public String getId() {
        return id;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isPublish() {
        return publish;
    }

    public String getName() {
        return name;
    }

    public int getCanvasType() {
        return canvasType;
    }

    public User getOwner() {
        return owner;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public boolean isOriginal() {
        return original;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
