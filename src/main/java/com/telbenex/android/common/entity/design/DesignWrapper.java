/*
 * Holds one keyed JSON entry and converts it into a Design. The value is parsed as a Board when
 * the key is exactly "BOARD" and as a Project otherwise, then stamped with the matching design
 * type.
 */
package com.telbenex.android.common.entity.design;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 设计方案的包装类
 */

public class DesignWrapper {

    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("value")
    private JsonElement value;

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
     * 设计包装类型转换
     * <p>
     * 如果是海报==》Board实体
     * 方案==》Project实体
     */
    public Design convertToDesign() {
        // TextUtils.equals accepts a null key and treats it as not equal, so a null key produces a
        // Project tagged "SUBJECT".
        if (TextUtils.equals(getKey(), "BOARD")) {
            Board board = new Gson().fromJson(getValue(), Board.class);
            board.setDesignType("BOARD");
            return board;
        } else {
            Project project = new Gson().fromJson(getValue(), Project.class);
            project.setDesignType("SUBJECT");
            return project;
        }
    }
}
