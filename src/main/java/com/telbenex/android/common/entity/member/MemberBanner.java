/*
 * Read-only Gson-mapped entry holding an ossId string, a link and a name. Each is null when its
 * JSON key is absent.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberBanner {

    @Expose
    @SerializedName("ossId")
    private String ossId;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("name")
    private String name;

    public String getOssId() {
        return ossId;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
