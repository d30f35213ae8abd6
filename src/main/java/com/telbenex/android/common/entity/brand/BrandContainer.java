package com.telbenex.android.common.entity.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.product.ProductListItem;
import java.util.List;

public class BrandContainer {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("containerId")
    private String containerId;

    @Expose
    @SerializedName("banners")
    private List<Object> banners;

    @Expose
    @SerializedName("detailDesc")
    private String detailDesc;

    @Expose
    @SerializedName("awards")
    private List<Award> awards;

    @Expose
    @SerializedName("coop")
    private int coop;

    @Expose
    @SerializedName("collect")
    private boolean collect;

    @Expose
    @SerializedName("zhName")
    private String zhName;

    @Expose
    @SerializedName("enName")
    private String enName;

    @Expose
    @SerializedName("openDpProduct")
    private boolean openDpProduct;

    @Expose
    @SerializedName("hasTbkProduct")
    private boolean hasTbkProduct;

    @Expose
    @SerializedName("hasJdProduct")
    private boolean hasJdProduct;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("banner")
    private String banner;

    @Expose
    @SerializedName("showPrice")
    private boolean showPrice;

    @Expose
    @SerializedName("itemCount")
    private int itemCount;

    @Expose
    @SerializedName("countries")
    private List<String> countries;

    @Expose
    @SerializedName("faceItems")
    private List<String> faceItems;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("country")
    private String country;

    @Expose
    @SerializedName("productListItems")
    private List<ProductListItem> productListItems;

    @Expose
    @SerializedName("storeCount")
    private long storeCount;

    public String getId() {
        return id;
    }

    public String getContainerId() {
        return containerId;
    }

    public List<Object> getBanners() {
        return banners;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public List<Award> getAwards() {
        return awards;
    }

    public int getCoop() {
        return coop;
    }

    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public boolean isOpenDpProduct() {
        return openDpProduct;
    }

    public boolean isHasTbkProduct() {
        return hasTbkProduct;
    }

    public boolean isHasJdProduct() {
        return hasJdProduct;
    }

    public String getLogo() {
        return logo;
    }

    public String getBanner() {
        return banner;
    }

    public boolean isShowPrice() {
        return showPrice;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<String> getCountries() {
        return countries;
    }

    public List<String> getFaceItems() {
        return faceItems;
    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public List<ProductListItem> getProductListItems() {
        return productListItems;
    }

    public void setProductListItems(List<ProductListItem> productListItems) {
        this.productListItems = productListItems;
    }

    public void setStoreCount(long storeCount) {
        this.storeCount = storeCount;
    }
}
