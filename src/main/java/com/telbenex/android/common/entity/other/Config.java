/*
 * Looks up on/off switches in a list of key/value configuration entries read from JSON; a switch
 * is on only when its value is exactly the text held in IS_ON.
 */
package com.telbenex.android.common.entity.other;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Config {

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("value")
    private String value;

    private static final String WATER_MARK = "watermark";
    private static final String IS_ON = "on";

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public static boolean isOn(List<Config> configs, String key) {
        return isOn(configs, key, false);
    }

    /**
     * The first entry whose key matches decides the result, even if later entries repeat the key;
     * the default is returned only for a null or empty list or when no key matches.
     */
    private static boolean isOn(List<Config> configs, String key, boolean isDefaultOn) {
        if (configs == null || configs.size() == 0) {
            return isDefaultOn;
        }
        for (Config config : configs) {
            if (TextUtils.equals(config.getKey(), key)) {
                return TextUtils.equals(config.getValue(), IS_ON);
            }
        }
        return isDefaultOn;
    }

    /**
     * 显示水印 默认为开
     */
    public static boolean isOpenWatermark(List<Config> configs) {
        return isOn(configs, WATER_MARK, true);
    }
}
