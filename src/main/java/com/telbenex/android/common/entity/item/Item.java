/*
 * Read-only Gson-mapped record of one item: its images, prices, commission rates, sales channels,
 * owner, category and product attributes. Every field is private and has only a getter, so Gson
 * fills the fields by reflection and the rest of the app reads them. Nothing here derives or
 * checks a value. Money amounts and rates use BigDecimal, which keeps decimal values from the JSON
 * without binary rounding. A missing JSON key leaves an object field null and a primitive field at
 * 0 or false.
 */
package com.telbenex.android.common.entity.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.product.SalesChannel;
import com.telbenex.android.common.entity.user.User;
import java.math.BigDecimal;
import java.util.List;

public class Item {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("imgs")
    private List<String> imgs;

    @Expose
    @SerializedName("old")
    private boolean old;

    /**
     * Compare these BigDecimal prices and rates with compareTo rather than equals, because equals
     * also checks scale: 1.0 and 1.00 are not equal under equals.
     */
    @Expose
    @SerializedName("itemPrice")
    private BigDecimal itemPrice;

    @Expose
    @SerializedName("dpUserPrice")
    private BigDecimal dpUserPrice;

    /**
     * getSalesChannels returns this list itself, not a copy, so a change made by a caller shows up
     * in this Item.
     */
    @Expose
    @SerializedName("salesChannels")
    private List<SalesChannel> salesChannels;

    @Expose
    @SerializedName("commissionRate")
    private BigDecimal commissionRate;

    @Expose
    @SerializedName("userType")
    private int userType;

    @Expose
    @SerializedName("collected")
    private boolean collected;

    /**
     * skuId is an int here, whereas MessageItemAttachment holds it as a long and SkuOrder holds it
     * as a String.
     */
    @Expose
    @SerializedName("skuId")
    private int skuId;

    @Expose
    @SerializedName("copyFrom")
    private String copyFrom;

    @Expose
    @SerializedName("userId")
    private String userId;

    /**
     * Nested User object mapped from the JSON "owner" object; it is null when the key is absent.
     */
    @Expose
    @SerializedName("owner")
    private User owner;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("coverImg")
    private String coverImg;

    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    @Expose
    @SerializedName("detailFileName")
    private String detailFileName;

    /**
     * Each list element is one string from the JSON array. Gson keeps the array order, and the
     * field is null when the key is missing.
     */
    @Expose
    @SerializedName("categoryFullname")
    private List<String> categoryFullname;

    /**
     * productId is a long, unlike id and brandId, which are strings.
     */
    @Expose
    @SerializedName("productId")
    private long productId;

    @Expose
    @SerializedName("brandId")
    private String brandId;

    @Expose
    @SerializedName("dpCommissionRate")
    private BigDecimal dpCommissionRate;

    @Expose
    @SerializedName("brand")
    private String brand;

    @Expose
    @SerializedName("series")
    private String series;

    @Expose
    @SerializedName("outYears")
    private String outYears;

    @Expose
    @SerializedName("model")
    private String model;

    @Expose
    @SerializedName("designer")
    private String designer;

    @Expose
    @SerializedName("customize")
    private int customize;

    @Expose
    @SerializedName("categoryName")
    private String categoryName;

    @Expose
    @SerializedName("styleName")
    private String styleName;

    @Expose
    @SerializedName("colorId")
    private long colorId;

    @Expose
    @SerializedName("material")
    private String material;

    @Expose
    @SerializedName("size")
    private String size;

    @Expose
    @SerializedName("tag")
    private Tag tag;

    @Expose
    @SerializedName("img")
    private String img;

    /**
     * price is a long rather than a BigDecimal, so it holds only whole numbers.
     */
    @Expose
    @SerializedName("price")
    private long price;

    @Expose
    @SerializedName("viewType")
    private int viewType;

    /**
     * The three rate and amount fields below are separate BigDecimal values. This class does not
     * compute any of them from another.
     */
    @Expose
    @SerializedName("taoBaoCommissionRate")
    private BigDecimal taoBaoCommissionRate;

    @Expose
    @SerializedName("jdCommissionRate")
    private BigDecimal jdCommissionRate;

    @Expose
    @SerializedName("taoBaoCommission")
    private BigDecimal taoBaoCommission;

    /**
     * createTime is a raw long; this class does not convert it to any date type.
     */
    @Expose
    @SerializedName("createTime")
    private long createTime;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public boolean isOld() {
        return old;
    }

    public BigDecimal getItemPrice() {
        return itemPrice;
    }

    public BigDecimal getDpUserPrice() {
        return dpUserPrice;
    }

    public List<SalesChannel> getSalesChannels() {
        return salesChannels;
    }

    public BigDecimal getCommissionRate() {
        return commissionRate;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * The collected flag is read through this get-prefixed method; there is no isCollected.
     */
    public boolean getCollected() {
        return collected;
    }

    public int getSkuId() {
        return skuId;
    }

    public String getCopyFrom() {
        return copyFrom;
    }

    public String getUserId() {
        return userId;
    }

    public User getOwner() {
        return owner;
    }

    public String getLink() {
        return link;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getDetailFileName() {
        return detailFileName;
    }

    public List<String> getCategoryFullname() {
        return categoryFullname;
    }

    public long getProductId() {
        return productId;
    }

    public String getBrandId() {
        return brandId;
    }

    public BigDecimal getDpCommissionRate() {
        return dpCommissionRate;
    }

    public String getBrand() {
        return brand;
    }

    public String getSeries() {
        return series;
    }

    public String getOutYears() {
        return outYears;
    }

    public String getModel() {
        return model;
    }

    public String getDesigner() {
        return designer;
    }

    public int getCustomize() {
        return customize;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getStyleName() {
        return styleName;
    }

    public long getColorId() {
        return colorId;
    }

    public String getMaterial() {
        return material;
    }

    public String getSize() {
        return size;
    }

    public Tag getTag() {
        return tag;
    }

    public String getImg() {
        return img;
    }

    public long getPrice() {
        return price;
    }

    public int getViewType() {
        return viewType;
    }

    public BigDecimal getTaoBaoCommissionRate() {
        return taoBaoCommissionRate;
    }

    /**
     * The getter name uses a capital JD, while the field and the JSON key use jdCommissionRate.
     */
    public BigDecimal getJDCommissionRate() {
        return jdCommissionRate;
    }

    public BigDecimal getTaoBaoCommission() {
        return taoBaoCommission;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Same value as isOld.
     */
    public boolean getOld() {
        return old;
    }
}
