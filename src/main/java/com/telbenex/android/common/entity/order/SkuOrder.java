package com.telbenex.android.common.entity.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class SkuOrder {

    @Expose
    @SerializedName("qty")
    private int qty;

    @Expose
    @SerializedName("safeguardOrder")
    private SafeguardOrder safeguardOrder;

    @Expose
    @SerializedName("payPrice")
    private BigDecimal payPrice;

    @Expose
    @SerializedName("price")
    private BigDecimal price;

    @Expose
    @SerializedName("skuName")
    private String skuName;

    @Expose
    @SerializedName("attrs")
    private List<Object> attrs;

    @Expose
    @SerializedName("images")
    private List<Object> images;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("productId")
    private String productId;

    @Expose
    @SerializedName("skuId")
    private String skuId;

    @Expose
    @SerializedName("brandContainerName")
    private String brandContainerName;

    public int getQty() {
        return qty;
    }

    public SafeguardOrder getSafeguardOrder() {
        return safeguardOrder;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSkuName() {
        return skuName;
    }

    public List<Object> getAttrs() {
        return attrs;
    }

    public List<Object> getImages() {
        return images;
    }

    public int getType() {
        return type;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getBrandContainerName() {
        return brandContainerName;
    }
}
