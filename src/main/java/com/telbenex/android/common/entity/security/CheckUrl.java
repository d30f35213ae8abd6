/*
 * Gson-parsed result of a link check: the link to use and a needLogin flag, which reads false when
 * the key is missing.
 */
package com.telbenex.android.common.entity.security;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUrl {

    @Expose
    @SerializedName("needLogin")
    private boolean needLogin;

    @Expose
    @SerializedName("link")
    private String link;

    public boolean isNeedLogin() {
        return needLogin;
    }

    public String getLink() {
        return link;
    }
}
