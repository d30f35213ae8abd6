/*
 * Holds one keyed JSON entry and turns it into a DesignShape. The key selects BoardShape or
 * ProjectShape, the value is parsed into it, and this wrapper's index is copied across.
 */
package com.telbenex.android.common.entity.design;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 方案包装
 */

public class DesignShapeWrapper {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("value")
    private JsonElement value;

    /**
     * Has no Gson annotations; convertToDesign copies whatever setIndex last stored, so set it
     * before converting.
     */
    private int index;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public JsonElement getValue() {
        return value;
    }

    public void setValue(JsonElement value) {
        this.value = value;
    }

    /**
     * 方案包装类型转换
     * <p>
     * 如果是海报==》BoardShape实体
     * 方案==》ProjectShape实体
     */
    public DesignShape convertToDesign() {
        // Matching is exact and case-sensitive: "BOARD" gives a BoardShape, while a null key,
        // "board" or any other text falls to the ProjectShape branch tagged "SUBJECT".
        if (TextUtils.equals(getKey(), "BOARD")) {
            BoardShape project = new Gson().fromJson(getValue(), BoardShape.class);
            project.setDesignType("BOARD");
            project.setIndex(getIndex());
            return project;
        } else {
            ProjectShape project = new Gson().fromJson(getValue(), ProjectShape.class);
            project.setDesignType("SUBJECT");
            project.setIndex(getIndex());
            return project;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
