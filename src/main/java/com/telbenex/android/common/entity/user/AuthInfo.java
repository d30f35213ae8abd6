/*
 * Gson model holding a single code string from JSON, exposed by a getter only.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthInfo {

    @Expose
    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }
}
