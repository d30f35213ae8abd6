package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class DesignShape {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("user")
    private String user;

    @Expose
    @SerializedName("like")
    private boolean like;

    @Expose
    @SerializedName("likeCount")
    private int likeCount;

    @Expose
    @SerializedName("canvasType")
    private String canvasType;

    @Expose
    @SerializedName("original")
    private boolean original;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("designType")
    private String designType;

    @Expose
    @SerializedName("index")
    private int index;

    @Expose
    @SerializedName("tags")
    private List<Object> tags;

    public String getId() {
        return id;
    }

    public String getUser() {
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

    public String getCanvasType() {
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

    public int getIndex() {
        return index;
    }

    public List<Object> getTags() {
        return tags;
    }
}
