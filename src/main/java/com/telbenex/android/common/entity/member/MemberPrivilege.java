/*
 * Read-only Gson-mapped entry with an image, a name, a describe text and an integer showInApp.
 * showInApp is an int, not a boolean, so callers compare it against a value. A missing key reads
 * as 0.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberPrivilege {

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("describe")
    private String describe;

    @Expose
    @SerializedName("showInApp")
    private int showInApp;

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public int getShowInApp() {
        return showInApp;
    }
}
