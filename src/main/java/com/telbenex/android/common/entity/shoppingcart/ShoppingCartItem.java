/*
 * One cart row as Gson reads it from JSON: sku identity, quantity, status codes, prices, images,
 * attributes and selection flags, each under the key in its @SerializedName. Every field has a
 * getter and setter except brandContainerName, which has only a setter.
 * ShoppingCartRequestParamItem.convertCartRequestParamItem reads skuId, type and qty from a row to
 * build a request item, so those three fields are the ones that flow back into cart requests.
 */
package com.telbenex.android.common.entity.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class ShoppingCartItem {

    @Expose
    @SerializedName("skuId")
    private String skuId;

    @Expose
    @SerializedName("qty")
    private int qty;

    /**
     * status and canUseStock are plain int codes; when the key is missing from the JSON they stay
     * 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("canUseStock")
    private int canUseStock;

    /**
     * type is copied into ShoppingCartRequestParamItem together with skuId and qty, so changing
     * its meaning changes what cart requests send.
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("brandContainerId")
    private String brandContainerId;

    @Expose
    @SerializedName("warning")
    private String warning;

    /**
     * Prices are BigDecimal so decimal amounts from JSON keep their exact digits instead of
     * picking up binary floating-point rounding; either may stay null when its key is absent.
     */
    @Expose
    @SerializedName("dpUserPrice")
    private BigDecimal dpUserPrice;

    @Expose
    @SerializedName("price")
    private BigDecimal price;

    /**
     * images and attrs are the lists Gson builds; they stay null, not empty, when the JSON omits
     * the key, so callers must check before iterating.
     */
    @Expose
    @SerializedName("images")
    private List<String> images;

    @Expose
    @SerializedName("skuName")
    private String skuName;

    @Expose
    @SerializedName("attrs")
    private List<SkuAttr> attrs;

    @Expose
    @SerializedName("productId")
    private String productId;

    /**
     * selected and canSelected are primitive booleans, so a missing key reads as false rather than
     * null.
     */
    @Expose
    @SerializedName("selected")
    private boolean selected;

    @Expose
    @SerializedName("canSelected")
    private boolean canSelected;

    @Expose
    @SerializedName("brandContainerName")
    private String brandContainerName;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCanUseStock() {
        return canUseStock;
    }

    public void setCanUseStock(int canUseStock) {
        this.canUseStock = canUseStock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBrandContainerId() {
        return brandContainerId;
    }

    public void setBrandContainerId(String brandContainerId) {
        this.brandContainerId = brandContainerId;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public BigDecimal getDpUserPrice() {
        return dpUserPrice;
    }

    public void setDpUserPrice(BigDecimal dpUserPrice) {
        this.dpUserPrice = dpUserPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public List<SkuAttr> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<SkuAttr> attrs) {
        this.attrs = attrs;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCanSelected() {
        return canSelected;
    }

    public void setCanSelected(boolean canSelected) {
        this.canSelected = canSelected;
    }

    /**
     * brandContainerName can be set, but the class offers no getter for it; its value is read back
     * only through serialization.
     */
    public void setBrandContainerName(String brandContainerName) {
        this.brandContainerName = brandContainerName;
    }
}
