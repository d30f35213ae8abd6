/*
 * Read-only notice parsed by Gson. It holds a title, content, a preformatted creation time, an int
 * type, and a link given as linkContent and linkUrl. Fields absent from the JSON stay null, or 0
 * for type.
 */
package com.telbenex.android.common.entity.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeResp {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("createTimeStr")
    private String createTimeStr;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * type is a bare int, and its values are not defined in this class.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("linkContent")
    private String linkContent;

    @Expose
    @SerializedName("linkUrl")
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getLinkContent() {
        return linkContent;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
