/*
 * Holds an account string and an id card string as Gson reads them from JSON; both are read-only
 * and null when missing.
 */
package com.telbenex.android.common.entity.commission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AliAccountInfo {

    @Expose
    @SerializedName("account")
    private String account;

    @Expose
    @SerializedName("idCard")
    private String idCard;

    public String getAccount() {
        return account;
    }

    public String getIdCard() {
        return idCard;
    }
}
