/*
 * An order row parsed by Gson, with ids, codes, names, money amounts and SKU attributes. The
 * amounts revenues, countPrice and commissionRate are BigDecimal, which Gson builds from the JSON
 * number text, so no binary rounding happens when they are read. Only read has a setter, so it is
 * the one value callers can change after parsing.
 */
package com.telbenex.android.common.entity.commission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.shoppingcart.SkuAttr;
import java.math.BigDecimal;
import java.util.List;

public class OrderInfo {

    /**
     * An int, not a boolean; its values come from the JSON or from callers of setRead.
     */
    @Expose
    @SerializedName("read")
    private int read;

    @Expose
    @SerializedName("id")
    private long id;

    /**
     * source, type and status are raw int codes; this class defines none of their values.
     */
    @Expose
    @SerializedName("source")
    private int source;

    @Expose
    @SerializedName("skuId")
    private String skuId;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("coverImg")
    private String coverImg;

    @Expose
    @SerializedName("skuName")
    private String skuName;

    @Expose
    @SerializedName("brandContainerName")
    private String brandContainerName;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("revenues")
    private BigDecimal revenues;

    @Expose
    @SerializedName("countPrice")
    private BigDecimal countPrice;

    @Expose
    @SerializedName("commissionRate")
    private BigDecimal commissionRate;

    /**
     * The SKU's attributes as SkuAttr objects; null when the key is missing.
     */
    @Expose
    @SerializedName("attrs")
    private List<SkuAttr> attrs;

    @Expose
    @SerializedName("failureReason")
    private String failureReason;

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public long getId() {
        return id;
    }

    public int getSource() {
        return source;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getType() {
        return type;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getBrandContainerName() {
        return brandContainerName;
    }

    public int getStatus() {
        return status;
    }

    public BigDecimal getRevenues() {
        return revenues;
    }

    public BigDecimal getCountPrice() {
        return countPrice;
    }

    public BigDecimal getCommissionRate() {
        return commissionRate;
    }

    public List<SkuAttr> getAttrs() {
        return attrs;
    }

    public String getFailureReason() {
        return failureReason;
    }
}
