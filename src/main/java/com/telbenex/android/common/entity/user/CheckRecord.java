/*
 * Gson-mapped sign-in record holding the time of the last sign-in, the overall and current-week
 * consecutive-day counts, and a list of per-day Sign entries. The outer class only stores and
 * returns these values. Each nested Sign holds an exp amount, a sign value, a day of the week and
 * whether that day is the current one.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 签到记录
 */
public class CheckRecord {

    /**
     * Stored as a long; the code does not interpret its unit.
     */
    @Expose
    @SerializedName("lastSignInTime")
    private long lastSignInTime;
    @Expose
    @SerializedName("consequentDays")
    private int consequentDays;
    @Expose
    @SerializedName("currentWeekConsequentDays")
    private int currentWeekConsequentDays;
    /**
     * Starts as an empty list so getSigns returns a list when the JSON omits the key; the setter
     * can still set null.
     */
    @Expose
    @SerializedName("signs")
    private List<Sign> signs = new ArrayList<>();

    public long getLastSignInTime() {
        return lastSignInTime;
    }

    public void setLastSignInTime(long lastSignInTime) {
        this.lastSignInTime = lastSignInTime;
    }

    public int getConsequentDays() {
        return consequentDays;
    }

    public void setConsequentDays(int consequentDays) {
        this.consequentDays = consequentDays;
    }

    public int getCurrentWeekConsequentDays() {
        return currentWeekConsequentDays;
    }

    public void setCurrentWeekConsequentDays(int currentWeekConsequentDays) {
        this.currentWeekConsequentDays = currentWeekConsequentDays;
    }

    /**
     * Returns the live list, so changes made by the caller alter this record.
     */
    public List<Sign> getSigns() {
        return signs;
    }

    public void setSigns(List<Sign> signs) {
        this.signs = signs;
    }

    /**
     * One day's entry in the sign-in record.
     */
    public static class Sign {

        @Expose
        @SerializedName("exp")
        private int exp;
        /**
         * An int rather than a boolean; the code places no limit on its values.
         */
        @Expose
        @SerializedName("sign")
        private int sign;
        @Expose
        @SerializedName("dayOfWeek")
        private int dayOfWeek;
        /**
         * Marks the entry for today, while dayOfWeek gives the entry's slot in the week.
         */
        @Expose
        @SerializedName("currentDayOfWeek")
        private boolean currentDayOfWeek;

        public int getExp() {
            return exp;
        }

        public void setExp(int exp) {
            this.exp = exp;
        }

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public int getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(int dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public boolean isCurrentDayOfWeek() {
            return currentDayOfWeek;
        }

        public void setCurrentDayOfWeek(boolean currentDayOfWeek) {
            this.currentDayOfWeek = currentDayOfWeek;
        }
    }
}
