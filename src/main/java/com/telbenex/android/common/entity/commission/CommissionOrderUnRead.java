/*
 * Wraps one content string read from JSON by Gson; it stays null if the key is missing.
 */
package com.telbenex.android.common.entity.commission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommissionOrderUnRead {

    @Expose
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
