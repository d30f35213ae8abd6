/*
 * Holds one brand entry for browsing, bound to JSON keys by Gson and passed between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: four strings, type, three flags as bytes, then coop. That order puts
 * openDpProduct before hasJdProduct, unlike BrandContainerShape, so the two parcels are not
 * interchangeable even though they share these fields.
 */
package com.telbenex.android.common.entity.browse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BrowseBrandItem implements Parcelable {

    @SerializedName("brandContainerId")
    private String brandContainerId;

    @SerializedName("name")
    private String name;

    @SerializedName("logo")
    private String logo;

    @SerializedName("img")
    private String img;

    private int type;

    @SerializedName("hasTbkProduct")
    private boolean hasTbkProduct;

    @SerializedName("openDpProduct")
    private boolean openDpProduct;

    @SerializedName("hasJdProduct")
    private boolean hasJdProduct;

    @SerializedName("coop")
    private int coop;

    public String getBrandContainerId() {
        return brandContainerId;
    }

    public void setBrandContainerId(String brandContainerId) {
        this.brandContainerId = brandContainerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BrowseBrandItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandContainerId);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.img);
        dest.writeInt(this.type);
        // Each flag is stored as a single byte, 1 for true and 0 for false, and is read back with
        // != 0.
        dest.writeByte(this.hasTbkProduct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openDpProduct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasJdProduct ? (byte) 1 : (byte) 0);
        dest.writeInt(this.coop);
    }

    protected BrowseBrandItem(Parcel in) {
        this.brandContainerId = in.readString();
        this.name = in.readString();
        this.logo = in.readString();
        this.img = in.readString();
        this.type = in.readInt();
        this.hasTbkProduct = in.readByte() != 0;
        this.openDpProduct = in.readByte() != 0;
        this.hasJdProduct = in.readByte() != 0;
        this.coop = in.readInt();
    }

    /**
     * Android uses this public static CREATOR to rebuild the object from a Parcel through the
     * protected constructor; newArray returns a null-filled array.
     */
    public static final Creator<BrowseBrandItem> CREATOR = new Creator<BrowseBrandItem>() {
        @Override
        public BrowseBrandItem createFromParcel(Parcel source) {
            return new BrowseBrandItem(source);
        }

        @Override
        public BrowseBrandItem[] newArray(int size) {
            return new BrowseBrandItem[size];
        }
    };

    public boolean isHasTbkProduct() {
        return hasTbkProduct;
    }

    public void setHasTbkProduct(boolean hasTbkProduct) {
        this.hasTbkProduct = hasTbkProduct;
    }

    public boolean isOpenDpProduct() {
        return openDpProduct;
    }

    public void setOpenDpProduct(boolean openDpProduct) {
        this.openDpProduct = openDpProduct;
    }

    /**
     * hasJdProduct has a getter but no setter here, so its value comes only from JSON
     * deserialization or the Parcel constructor.
     */
    public boolean isHasJdProduct() {
        return hasJdProduct;
    }

    public int getCoop() {
        return coop;
    }

    public void setCoop(int coop) {
        this.coop = coop;
    }
}
