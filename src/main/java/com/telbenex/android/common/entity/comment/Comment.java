/*
 * One comment as parsed by Gson: its author, time text and content, plus in beReplay the comment
 * it answers.
 */
package com.telbenex.android.common.entity.comment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.User;

public class Comment {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * The same type nested inside itself; Gson parses each level in turn, and a missing key leaves
     * this null.
     */
    @Expose
    @SerializedName("beReplay")
    private Comment beReplay;

    @Expose
    @SerializedName("user")
    private User user;

    /**
     * The time is kept as ready-made text and is not parsed here.
     */
    @Expose
    @SerializedName("createTimeStr")
    private String createTimeStr;

    @Expose
    @SerializedName("content")
    private String content;

    public String getId() {
        return id;
    }

    public Comment getBeReplay() {
        return beReplay;
    }

    public User getUser() {
        return user;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getContent() {
        return content;
    }
}
