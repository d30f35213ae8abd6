/*
 * Gson-mapped result of a nonce check: a pass flag, the nonce string, a login flag and the user,
 * each bound to the JSON key in its @SerializedName. Every field carries @Expose, so a Gson built
 * to skip unexposed fields still reads and writes all four.
 */
package com.telbenex.android.common.entity.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.user.User;

public class VerifyNonce {
    @Expose
    @SerializedName("pass")
    private boolean pass;
    @Expose
    @SerializedName("nonce")
    private String nonce;
    @Expose
    @SerializedName("isLogin")
    private boolean isLogin;
    @Expose
    @SerializedName("user")
    private User user;

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
