package com.telbenex.android.common.entity.shareguide;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.product.ProductListItem;

public class ShareGuideItem {

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("national")
    private String national;

    @Expose
    @SerializedName("guide")
    private String guide;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("productListItem")
    private ProductListItem productListItem;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("foreign")
    private String foreign;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("itemId")
    private String itemId;

    @Expose
    @SerializedName("status")
    private int status;

    public String getImg() {
        return img;
    }

    public String getNational() {
        return national;
    }

    public String getGuide() {
        return guide;
    }

    public String getId() {
        return id;
    }

    public ProductListItem getProductListItem() {
        return productListItem;
    }

    public int getType() {
        return type;
    }

    public String getForeign() {
        return foreign;
    }

    public String getLink() {
        return link;
    }

    public String getItemId() {
        return itemId;
    }

    public int getStatus() {
        return status;
    }
}
