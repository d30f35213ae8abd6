/*
 * Holds one charge product's price set, which Gson fills from JSON through the
 * @Expose/@SerializedName fields and which is passed between Android components as a Parcelable.
 * The parcel constructor reads the seven fields in exactly the order writeToParcel writes them, so
 * a field added to one must be added at the same position in the other. The three BigDecimal price
 * getters replace a null with zero and keep that zero in the field, while the labels, discount and
 * expiry are returned as stored.
 */
package com.telbenex.android.common.entity.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ChargeProduct2 implements Parcelable {

    @Expose
    @SerializedName("originalPrice")
    private BigDecimal originalPrice;

    @Expose
    @SerializedName("normalPrice")
    private BigDecimal normalPrice;

    @Expose
    @SerializedName("normalPriceLabel")
    private String normalPriceLabel;

    @Expose
    @SerializedName("preferentialPrice")
    private BigDecimal preferentialPrice;

    @Expose
    @SerializedName("preferentialPriceLabel")
    private String preferentialPriceLabel;

    @Expose
    @SerializedName("preferentialDiscount")
    private int preferentialDiscount;

    @Expose
    @SerializedName("expired")
    private long expired;


    /**
     * Prices travel through readSerializable/writeSerializable, which carry a null as well as a
     * value, so a price missing from the JSON stays null until its getter is called.
     */
    protected ChargeProduct2(Parcel in) {
        originalPrice = (BigDecimal) in.readSerializable();
        normalPrice = (BigDecimal) in.readSerializable();
        normalPriceLabel = in.readString();
        preferentialPrice = (BigDecimal) in.readSerializable();
        preferentialPriceLabel = in.readString();
        preferentialDiscount = in.readInt();
        expired = in.readLong();
    }

    public static final Creator<ChargeProduct2> CREATOR = new Creator<ChargeProduct2>() {
        @Override
        public ChargeProduct2 createFromParcel(Parcel in) {
            return new ChargeProduct2(in);
        }

        @Override
        public ChargeProduct2[] newArray(int size) {
            return new ChargeProduct2[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(originalPrice);
        dest.writeSerializable(normalPrice);
        dest.writeString(normalPriceLabel);
        dest.writeSerializable(preferentialPrice);
        dest.writeString(preferentialPriceLabel);
        dest.writeInt(preferentialDiscount);
        dest.writeLong(expired);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取标题内容
     */
    public String getTitle() {
        // Returns the same fixed twelve-month text for every instance; no field feeds into it.
        return "12个月";
    }

    public BigDecimal getOriginalPrice() {
        // Storing the zero means a later writeToParcel sends 0 rather than null for this price, so
        // a parcel written after a get can differ from one written before it.
        if (originalPrice == null) originalPrice = new BigDecimal(0);
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getNormalPrice() {
        if (normalPrice == null) normalPrice = new BigDecimal(0);
        return normalPrice;
    }

    public void setNormalPrice(BigDecimal normalPrice) {
        this.normalPrice = normalPrice;
    }

    public String getNormalPriceLabel() {
        return normalPriceLabel;
    }

    public void setNormalPriceLabel(String normalPriceLabel) {
        this.normalPriceLabel = normalPriceLabel;
    }

    public BigDecimal getPreferentialPrice() {
        // Same null-to-zero rule as the other price getters; the preferential label is not touched
        // and can still be null.
        if (preferentialPrice == null) {
            preferentialPrice = new BigDecimal(0);
        }
        return preferentialPrice;
    }

    public void setPreferentialPrice(BigDecimal preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getPreferentialPriceLabel() {
        return preferentialPriceLabel;
    }

    public void setPreferentialPriceLabel(String preferentialPriceLabel) {
        this.preferentialPriceLabel = preferentialPriceLabel;
    }

    public int getPreferentialDiscount() {
        return preferentialDiscount;
    }

    public void setPreferentialDiscount(int preferentialDiscount) {
        this.preferentialDiscount = preferentialDiscount;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }
}
