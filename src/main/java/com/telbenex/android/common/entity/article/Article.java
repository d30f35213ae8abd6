/*
 * An article as shown in lists: id, link, author user, collect flag, thumbnail, title, summary and
 * index, each read by Gson from the JSON key of the same name, and all of them settable.
 * ArticleDetail.convertToArticle fills every field except index.
 */
package com.telbenex.android.common.entity.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.User;

public class Article {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * Has a setter, so the flag can be changed on the object after it is parsed.
     */
    @Expose
    @SerializedName("collect")
    private boolean collect;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("summary")
    private String summary;

    /**
     * ArticleDetail.convertToArticle does not set this, so converted articles keep 0.
     */
    @Expose
    @SerializedName("index")
    private int index;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
