/*
 * Gson-mapped entry with a name, an integer type and two flags, hasMore and showText. Every field
 * has a setter, so a caller can build one locally as well as receive one from JSON. Flags missing
 * from the JSON are false, and a missing type is 0.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberTitle {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("hasMore")
    private boolean hasMore;

    @Expose
    @SerializedName("showText")
    private boolean showText;

    @Expose
    @SerializedName("type")
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isShowText() {
        return showText;
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
