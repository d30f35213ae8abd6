/*
 * Data attached to a message about a project, parsed by Gson: a slide count, an image, an author
 * name and id, and a publish flag, with getters only.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageProjectAttachment {

    /**
     * 0 both when the JSON sends 0 and when the key is missing; this class cannot tell the two
     * apart.
     */
    @Expose
    @SerializedName("slideCount")
    private int slideCount;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("author")
    private String author;

    @Expose
    @SerializedName("publish")
    private boolean publish;

    @Expose
    @SerializedName("authorId")
    private String authorId;

    public int getSlideCount() {
        return slideCount;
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
