/*
 * Gson-mapped coupon with an id, a type, a name, a product name, a decimal value, a decimal award
 * and a code string. Every field has a setter, so callers can build a coupon themselves or adjust
 * one after parsing. award and code have no getter here, so within this class they are only ever
 * written.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;

public class Coupon {

    @Expose
    @SerializedName("virtualProductName")
    private String virtualProductName;

    @Expose
    @SerializedName("id")
    private long id;

    /**
     * value and award are BigDecimal so that amounts keep their exact decimal form. Compare them
     * with compareTo, because equals also checks scale.
     */
    @Expose
    @SerializedName("value")
    private BigDecimal value;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("award")
    private BigDecimal award;

    @Expose
    @SerializedName("code")
    private String code;

    public String getVirtualProductName() {
        return virtualProductName;
    }

    public void setVirtualProductName(String virtualProductName) {
        this.virtualProductName = virtualProductName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAward(BigDecimal award) {
        this.award = award;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
