/*
 * Holds data that Gson reads by the keys in each annotation: commission rate, shop name, price,
 * link fields, a rebate amount, item id, image and name, text meant for the clipboard, and a
 * source type. Every field carries @Expose, so each one still takes part when Gson is built to
 * honour only exposed fields. Rate and price stay as raw strings, while rebate is parsed into a
 * BigDecimal. There is no logic beyond accessors; callers compare thirdType against the TYPE_
 * constants.
 */
package com.telbenex.android.common.entity.elink;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TbkConvert {
    /**
     * These are the values expected in thirdType; when the thirdType key is absent, the int keeps
     * its default 0, which equals TYPE_NULL.
     */
    public final static int TYPE_NULL = 0;
    public final static int TYPE_TB = 1;
    public final static int TYPE_JD = 2;
    /**
     * Kept as raw text; no number parsing or zero default is applied to it.
     */
    @Expose
    @SerializedName("commissionRate")
    private String commissionRate;
    @Expose
    @SerializedName("shopName")
    private String shopName;
    @Expose
    @SerializedName("itemPrice")
    private String itemPrice;
    @Expose
    @SerializedName("tkpwd")
    private String tkpwd;
    @Expose
    @SerializedName("sclickUrl")
    private String sclickUrl;
    @Expose
    @SerializedName("ulandUrl")
    private String ulandUrl;
    /**
     * Gson reads this directly as a BigDecimal, so a non-numeric value makes deserialization fail;
     * it stays null when the key is absent.
     */
    @Expose
    @SerializedName("rebate")
    private BigDecimal rebate; // 返利

    @Expose
    @SerializedName("itemId")
    private String itemId;
    @Expose
    @SerializedName("itemImg")
    private String itemImg;
    @Expose
    @SerializedName("itemName")
    private String itemName;
    @Expose
    @SerializedName("clipboardText")
    private String clipboardText;
    @Expose
    @SerializedName("thirdType")
    private int thirdType;// 淘宝1，京东2, 0 为空

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemImg() {
        return itemImg;
    }

    public void setItemImg(String itemImg) {
        this.itemImg = itemImg;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getTkpwd() {
        return tkpwd;
    }

    public void setTkpwd(String tkpwd) {
        this.tkpwd = tkpwd;
    }

    public String getUlandUrl() {
        return ulandUrl;
    }

    public void setUlandUrl(String ulandUrl) {
        this.ulandUrl = ulandUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getSclickUrl() {
        return sclickUrl;
    }

    public void setSclickUrl(String sclickUrl) {
        this.sclickUrl = sclickUrl;
    }

    public BigDecimal getRebate() {
        return rebate;
    }

    public void setRebate(BigDecimal rebate) {
        this.rebate = rebate;
    }

    public String getClipboardText() {
        return clipboardText;
    }

    public void setClipboardText(String clipboardText) {
        this.clipboardText = clipboardText;
    }

    /**
     * Returns the raw int; values other than the three constants pass through unchecked.
     */
    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }
}
