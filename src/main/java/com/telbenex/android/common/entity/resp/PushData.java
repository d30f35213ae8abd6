/*
 * Push payload parsed by Gson into six String fields, read through getters and never set. Any key
 * missing from the JSON leaves its field null, so callers must check before using it.
 */
package com.telbenex.android.common.entity.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushData {

    @Expose
    @SerializedName("page")
    private String page;

    /**
     * type is kept as a String, so callers compare it as text rather than as a number.
     */
    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("a")
    private String a;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("content")
    private String content;

    @Expose
    @SerializedName("image")
    private String image;

    public String getPage() {
        return page;
    }

    public String getType() {
        return type;
    }

    public String getA() {
        return a;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
