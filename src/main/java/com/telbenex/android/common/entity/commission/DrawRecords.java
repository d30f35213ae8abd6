/*
 * One record with a time value, a fee and an account string, read from JSON by Gson; the fee is a
 * BigDecimal, so its decimal digits are kept exactly.
 */
package com.telbenex.android.common.entity.commission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

public class DrawRecords {

    @Expose
    @SerializedName("drawTime")
    private long drawTime;

    @Expose
    @SerializedName("fee")
    private BigDecimal fee;

    @Expose
    @SerializedName("alipayAccount")
    private String alipayAccount;

    public long getDrawTime() {
        return drawTime;
    }

    public BigDecimal getFee() {
        return fee;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }
}
