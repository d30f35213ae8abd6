/*
 * Gson-bound holder whose only field, from, is read through getFrom and has no setter.
 */
package com.telbenex.android.common.entity.resp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FromTo {

    @Expose
    @SerializedName("from")
    private String from;

    public String getFrom() {
        return from;
    }
}
