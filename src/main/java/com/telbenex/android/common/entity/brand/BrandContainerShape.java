/*
 * Holds one brand container as read from JSON by Gson and passes it between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same order:
 * three strings, four booleans as bytes, then coop. A Parcel is read back by position, so a new
 * field must be inserted at the same spot in both. Fields missing from the JSON keep their
 * declared defaults, false for the flags and 0 for coop.
 */
package com.telbenex.android.common.entity.brand;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandContainerShape implements Parcelable {

    /**
     * 合作中
     */
    public static final int IN_COOP = 1;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("zhName")
    private String zhName;

    @Expose
    @SerializedName("enName")
    private String enName;

    @Expose
    @SerializedName("coop")
    private int coop;

    @Expose
    @SerializedName("hasTbkProduct")
    private boolean hasTbkProduct = false;

    @Expose
    @SerializedName("hasJdProduct")
    private boolean hasJdProduct = false;

    @Expose
    @SerializedName("openDpProduct")
    private boolean openDpProduct = false;

    @Expose
    @SerializedName("showPrice")
    private boolean showPrice;

    public BrandContainerShape() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getCoop() {
        return coop;
    }

    public void setCoop(int coop) {
        this.coop = coop;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.zhName);
        dest.writeString(this.enName);
        // Each boolean becomes one byte, 1 or 0, and is read back with != 0, so any nonzero byte
        // restores true.
        dest.writeByte(this.hasTbkProduct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasJdProduct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.openDpProduct ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showPrice ? (byte) 1 : (byte) 0);
        // coop is written last even though it is declared before the flags, and the constructor
        // reads it last to match.
        dest.writeInt(this.coop);
    }

    protected BrandContainerShape(Parcel in) {
        this.id = in.readString();
        this.zhName = in.readString();
        this.enName = in.readString();
        this.hasTbkProduct = in.readByte() != 0;
        this.hasJdProduct = in.readByte() != 0;
        this.openDpProduct = in.readByte() != 0;
        this.showPrice = in.readByte() != 0;
        this.coop = in.readInt();
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances; newArray
     * returns an array of nulls of the given size.
     */
    public static final Parcelable.Creator<BrandContainerShape> CREATOR = new Parcelable
            .Creator<BrandContainerShape>() {
        @Override
        public BrandContainerShape createFromParcel(Parcel source) {
            return new BrandContainerShape(source);
        }

        @Override
        public BrandContainerShape[] newArray(int size) {
            return new BrandContainerShape[size];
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

    public boolean isShowPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public boolean isHasJdProduct() {
        return hasJdProduct;
    }

    public void setHasJdProduct(boolean hasJdProduct) {
        this.hasJdProduct = hasJdProduct;
    }
}
