/*
 * Four push-setting switches parsed by Gson, each a primitive boolean read through its own getter.
 * A switch missing from the JSON reads false. The class has no setters, so a changed setting needs
 * a new parse.
 */
package com.telbenex.android.common.entity.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushSettingResp {

    @Expose
    @SerializedName("banner")
    private boolean banner;

    @Expose
    @SerializedName("commission")
    private boolean commission;

    @Expose
    @SerializedName("letter")
    private boolean letter;

    @Expose
    @SerializedName("notice")
    private boolean notice;

    public boolean isBanner() {
        return banner;
    }

    public boolean isCommission() {
        return commission;
    }

    public boolean isLetter() {
        return letter;
    }

    public boolean isNotice() {
        return notice;
    }
}
