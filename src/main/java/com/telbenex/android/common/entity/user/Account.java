/*
 * Serializable account descriptor mapped by Gson. It holds an auto-login flag, a newUicUser flag
 * and a list of account types. Each account type pairs an integer type code with a token string.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Account implements Serializable {

    @Expose
    @SerializedName("autoLogin")
    private boolean autoLogin;

    @Expose
    @SerializedName("newUicUser")
    private boolean newUicUser;

    /**
     * No default list is assigned, so this is null when the JSON omits the key.
     */
    @Expose
    @SerializedName("accountTypes")
    private List<AccountType> accountTypes;

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isNewUicUser() {
        return newUicUser;
    }

    public void setNewUicUser(boolean newUicUser) {
        this.newUicUser = newUicUser;
    }

    public List<AccountType> getAccountTypes() {
        return accountTypes;
    }

    public void setAccountTypes(List<AccountType> accountTypes) {
        this.accountTypes = accountTypes;
    }

    /**
     * Serializable like its outer class, so an Account whose list holds these entries can be
     * serialized as a whole.
     */
    public static class AccountType implements Serializable {

        @Expose
        @SerializedName("qhAccountType")
        private int qhAccountType;
        /**
         * Token for this account type entry, stored as given with no check.
         */
        @Expose
        @SerializedName("token")
        private String token;

        public int getQhAccountType() {
            return qhAccountType;
        }

        public void setQhAccountType(int qhAccountType) {
            this.qhAccountType = qhAccountType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }


}
