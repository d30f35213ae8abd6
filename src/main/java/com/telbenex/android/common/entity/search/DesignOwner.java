/*
 * Nickname and profile image of a design's owner as Gson reads them. Both are Strings with getters
 * only, and each is null when absent.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignOwner {

    @Expose
    @SerializedName("nickname")
    private String nickname;

    @Expose
    @SerializedName("profileImg")
    private String profileImg;

    public String getNickname() {
        return nickname;
    }

    public String getProfileImg() {
        return profileImg;
    }
}
