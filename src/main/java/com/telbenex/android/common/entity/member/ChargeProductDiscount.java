/*
 * Gson-mapped pair of an integer type and a name, both read-only. This class attaches no meaning
 * to particular type values.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChargeProductDiscount {

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("name")
    private String name;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
