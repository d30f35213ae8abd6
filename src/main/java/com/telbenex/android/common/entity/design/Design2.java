/*
 * Holds one design record that Gson fills from the JSON keys named in each annotation, and
 * implements the empty DesignCompat marker so it can be handled together with other types that
 * implement it. Besides plain accessors, it offers a validity check on the id and a formatted form
 * of the update time.
 */
package com.telbenex.android.common.entity.design;

import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.util.DateUtils;

import java.math.BigDecimal;

/**
 * 方案2.0
 */
public class Design2 implements DesignCompat{
    @SerializedName("cryptDesignId")
    private String cryptDesignId;
    @SerializedName("bizCode")
    private String bizCode;
    @SerializedName("name")
    private String name;
    @SerializedName("coverImage")
    private String coverImage;
    @SerializedName("updateTime")
    private String updateTime;

    /**
     * A record counts as valid only when cryptDesignId is non-null and non-empty; no other field
     * is checked.
     */
    public boolean isValid() {
        return cryptDesignId != null && !cryptDesignId.isEmpty();
    }

    public String getCryptDesignId() {
        return cryptDesignId;
    }

    public void setCryptDesignId(String cryptDesignId) {
        this.cryptDesignId = cryptDesignId;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * The update time is parsed as a decimal and truncated to a long, so "12.9" becomes 12, which
     * is then formatted with DateUtils.DATE_FORMAT; a null or non-numeric value, or any exception
     * thrown while formatting, returns an empty string instead.
     */
    public String getReadableUpdateTime() {
        try {
            return DateUtils.formatDate(new BigDecimal(getUpdateTime()).longValue(), DateUtils.DATE_FORMAT);
        } catch (Exception e) {
            return "";
        }
    }


    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
