/*
 * Data attached to a message about a board: a colour string, an image, an author name and id, and
 * a publish flag. Gson reads them all, and they cannot be changed afterwards.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageBoardAttachment {

    @Expose
    @SerializedName("color")
    private String color;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("author")
    private String author;

    /**
     * false when the key is missing, because Gson keeps the default.
     */
    @Expose
    @SerializedName("publish")
    private boolean publish;

    @Expose
    @SerializedName("authorId")
    private String authorId;

    public String getColor() {
        return color;
    }

    public String getImg() {
        return img;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isPublish() {
        return publish;
    }

    public String getAuthorId() {
        return authorId;
    }
}
