/*
 * Gson model of the login state read from keys islogin and userId; a missing key leaves false or
 * null, so callers see those defaults rather than an error.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 当前登陆状态
 */
public class LoginStatus {
    @SerializedName("islogin")
    @Expose
    private boolean islogin;

    @SerializedName("userId")
    @Expose
    private String userId;

    public boolean getIslogin() {
        return islogin;
    }

    public void setIslogin(boolean islogin) {
        this.islogin = islogin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
