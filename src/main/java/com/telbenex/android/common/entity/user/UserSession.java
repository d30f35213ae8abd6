/*
 * Gson-mapped session info holding an integer account type and a sessionGuard flag.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSession {

    /**
     * Package-private fields, so code in this package can read them without the getters.
     */
    @Expose
    @SerializedName("accountType")
    int accountType;
    @Expose
    @SerializedName("sessionGuard")
    boolean sessionGuard;

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public boolean isSessionGuard() {
        return sessionGuard;
    }

    public void setSessionGuard(boolean sessionGuard) {
        this.sessionGuard = sessionGuard;
    }
}
