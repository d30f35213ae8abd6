/*
 * Gson model of extra user data read from keys proMoney, proDay and popuped; absent keys leave
 * null, 0 and false.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserExtra {
    /**
     * Kept as a String, so Gson takes whatever text or number the JSON holds without numeric
     * parsing.
     */
    @SerializedName("proMoney")
    @Expose
    private String proMoney;

    @SerializedName("proDay")
    @Expose
    private int proDay;

    @SerializedName("popuped")
    @Expose
    private boolean popuped;

    public String getProMoney() {
        return proMoney;
    }

    public void setProMoney(String proMoney) {
        this.proMoney = proMoney;
    }

    public int getProDay() {
        return proDay;
    }

    public void setProDay(int proDay) {
        this.proDay = proDay;
    }

    public boolean isPopuped() {
        return popuped;
    }

    public void setPopuped(boolean popuped) {
        this.popuped = popuped;
    }
}
