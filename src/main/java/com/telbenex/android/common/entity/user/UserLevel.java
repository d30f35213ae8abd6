/*
 * Gson model with a level and the experience still needed for the next level, both ints that read
 * 0 when absent.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserLevel {

    @Expose
    @SerializedName("level")
    private int level;

    @Expose
    @SerializedName("nextLevelNeedExp")
    private int nextLevelNeedExp;

    public int getLevel() {
        return level;
    }

    public int getNextLevelNeedExp() {
        return nextLevelNeedExp;
    }
}
