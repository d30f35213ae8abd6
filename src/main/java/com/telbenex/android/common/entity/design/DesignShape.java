/*
 * Another design form parsed by Gson, with its author in user, a like state, tags, a style value
 * and an index. like, likeCount, designType and index have setters. ProjectShape extends this
 * class and adds its own keys to the same object.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.User;
import java.util.List;

public class DesignShape {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * As in Design, the flag and the count are set separately, so code that changes one must keep
     * the other in step.
     */
    @Expose
    @SerializedName("like")
    private boolean like;

    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    @Expose
    @SerializedName("canvasType")
    private int canvasType;

    @Expose
    @SerializedName("original")
    private boolean original;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("designType")
    private String designType;

    /**
     * A mutable position value; nothing here checks it against any list or range.
     */
    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("tags")
    private List<Tag> tags;

    /**
     * A long read directly from JSON; no Style object is looked up from it here.
     */
    @Expose
    @SerializedName("style")
    private long style;

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCanvasType() {
        return canvasType;
    }

    public boolean isOriginal() {
        return original;
    }

    public String getName() {
        return name;
    }

    public String getDesignType() {
        return designType;
    }

    public void setDesignType(String designType) {
        this.designType = designType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public long getStyle() {
        return style;
    }
}
