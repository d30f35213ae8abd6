/*
 * Holds one tag word read from JSON by Gson; null when the key is missing.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DesignTag {

    @Expose
    @SerializedName("word")
    private String word;

    public String getWord() {
        return word;
    }
}
