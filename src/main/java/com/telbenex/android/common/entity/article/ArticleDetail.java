/*
 * A single article's detail as Gson reads it, with Article's fields except index and no setters.
 * convertToArticle turns it into an Article so it can go where an Article is expected.
 */
package com.telbenex.android.common.entity.article;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.User;

public class ArticleDetail {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("summary")
    private String summary;

    @Expose
    @SerializedName("thumbnail")
    private String thumbnail;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("user")
    private User user;

    @Expose
    @SerializedName("collect")
    private boolean collect;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public User getUser() {
        return user;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Copies id, title, summary, thumbnail, link, user and collect state into a new Article.
     */
    public static Article convertToArticle(ArticleDetail detail) {
        // The new Article keeps index 0 and shares the same User object, not a copy; a null detail
        // throws NullPointerException.
        Article article = new Article();
        article.setId(detail.getId());
        article.setTitle(detail.getTitle());
        article.setSummary(detail.getSummary());
        article.setThumbnail(detail.getThumbnail());
        article.setLink(detail.getLink());
        article.setUser(detail.getUser());
        article.setCollect(detail.isCollect());
        return article;
    }
}
