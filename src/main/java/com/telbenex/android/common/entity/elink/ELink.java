/*
 * Pairs a link string with an integer type, both filled by Gson from JSON. The class itself never
 * interprets the type value.
 */
package com.telbenex.android.common.entity.elink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ELink {

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("type")
    private int type;

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }
}
