/*
 * Carries a brand container's details, filled by Gson from JSON, and can be sent between Android
 * components in a Parcel. The Parcel constructor and writeToParcel must read and write the same
 * fields in the same order, starting with the parent's part, or every later value is misread. Most
 * lists use the Parcel's typed-list or string-list calls, but productListItems is turned into JSON
 * text with Gson and parsed back.
 */
package com.telbenex.android.common.entity.brand;

import android.os.Parcel;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.telbenex.android.common.entity.product.ProductListItem;
import java.util.List;

public class BrandContainer extends BrandContainerShape {

    @Expose
    @SerializedName("containerId")
    private String containerId;

    @Expose
    @SerializedName("banners")
    private List<BrandBanner> banners;

    @Expose
    @SerializedName("detailDesc")
    private String detailDesc;

    @Expose
    @SerializedName("awards")
    private List<Award> awards;

    @Expose
    @SerializedName("collect")
    private boolean collect;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("banner")
    private String banner;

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

    /**
     * This list is not written to the Parcel as a typed list; it is sent as Gson JSON text.
     */
    @Expose
    @SerializedName("productListItems")
    private List<ProductListItem> productListItems;

    @Expose
    @SerializedName("storeCount")
    private long storeCount;

    public BrandContainer() {
    }

    /**
     * Rebuilds the object in exactly the order writeToParcel wrote it; super(in) runs first so the
     * parent reads its own fields before these.
     */
    protected BrandContainer(Parcel in) {
        super(in);
        this.containerId = in.readString();
        this.banners = in.createTypedArrayList(BrandBanner.CREATOR);
        this.detailDesc = in.readString();
        this.awards = in.createTypedArrayList(Award.CREATOR);
        // The byte written as 1 or 0 reads back as true for any non-zero value.
        this.collect = in.readByte() != 0;
        this.logo = in.readString();
        this.banner = in.readString();
        this.itemCount = in.readInt();
        this.countries = in.createStringArrayList();
        this.faceItems = in.createStringArrayList();
        this.name = in.readString();
        this.country = in.readString();
        // The anonymous TypeToken subclass keeps the generic List<ProductListItem> type at
        // runtime, so Gson builds ProductListItem objects rather than plain maps. A list written
        // as null comes back as the text null and parses to null.
        this.productListItems = new Gson().fromJson(in.readString(), new TypeToken<List<ProductListItem>>() {
        }.getType());
        this.storeCount = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first, to match the super(in) call that reads them first when
        // rebuilding.
        super.writeToParcel(dest, flags);
        dest.writeString(this.containerId);
        dest.writeTypedList(this.banners);
        dest.writeString(this.detailDesc);
        dest.writeTypedList(this.awards);
        // The flag is stored as a single byte: 1 for true, 0 for false.
        dest.writeByte(this.collect ? (byte) 1 : (byte) 0);
        dest.writeString(this.logo);
        dest.writeString(this.banner);
        dest.writeInt(this.itemCount);
        dest.writeStringList(this.countries);
        dest.writeStringList(this.faceItems);
        dest.writeString(this.name);
        dest.writeString(this.country);
        // Gson turns the list into JSON text, so ProductListItem needs no Parcel support of its
        // own; a null list is written as the text null.
        dest.writeString(new Gson().toJson(this.productListItems));
        dest.writeLong(this.storeCount);
    }

    /**
     * Android uses this Creator to rebuild objects from a Parcel; newArray only makes an array
     * whose slots are all null.
     */
    public static final Creator<BrandContainer> CREATOR = new Creator<BrandContainer>() {
        @Override
        public BrandContainer createFromParcel(Parcel in) {
            return new BrandContainer(in);
        }

        @Override
        public BrandContainer[] newArray(int size) {
            return new BrandContainer[size];
        }
    };

    public String getContainerId() {
        return containerId;
    }

    public List<BrandBanner> getBanners() {
        return banners;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public List<Award> getAwards() {
        return awards;
    }

    public boolean getCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public List<String> getCountries() {
        return countries;
    }

    public void setCountries(List<String> countries) {
        this.countries = countries;
    }

    public List<String> getFaceItems() {
        return faceItems;
    }

    public void setFaceItems(List<String> faceItems) {
        this.faceItems = faceItems;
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
