/*
 * Holds an original and a renewal price that Gson reads from JSON, passes them on as a Parcelable,
 * and derives the renewal-to-original ratio for display. Both prices are parcelled in the same
 * order they are read back, and their getters turn a null into a stored zero.
 */
package com.telbenex.android.common.entity.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.util.MoneyUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RenewChargeProduct implements Parcelable {

    @Expose
    @SerializedName("originalPrice")
    private BigDecimal originalPrice;    // 原价

    @Expose
    @SerializedName("renewalPrice")
    private BigDecimal renewalPrice;

    protected RenewChargeProduct(Parcel in) {
        originalPrice = (BigDecimal) in.readSerializable();
        renewalPrice = (BigDecimal) in.readSerializable();
    }

    public static final Creator<RenewChargeProduct> CREATOR = new Creator<RenewChargeProduct>() {
        @Override
        public RenewChargeProduct createFromParcel(Parcel in) {
            return new RenewChargeProduct(in);
        }

        @Override
        public RenewChargeProduct[] newArray(int size) {
            return new RenewChargeProduct[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(originalPrice);
        dest.writeSerializable(renewalPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public BigDecimal getOriginalPrice() {
        if (originalPrice == null) originalPrice = new BigDecimal(0);
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getRenewalPrice() {
        // Because the zero is stored, getValue calling this getter also fills in the field, and a
        // later writeToParcel then writes 0 instead of null.
        if (renewalPrice == null) renewalPrice = new BigDecimal(0);
        return renewalPrice;
    }

    public void setRenewalPrice(BigDecimal renewalPrice) {
        this.renewalPrice = renewalPrice;
    }


    public String getValue() {
        // Reads the original price field rather than its getter, so no zero default is stored for it. A null or
        // zero original price returns "" and skips the division.
        if (originalPrice != null && originalPrice.doubleValue() != 0) {      // 如果原价有效
            // Example: a renewal price of 80 and an original price of 100 give 80 / 100 = 0.8000,
            // rounded half-up to four decimal places before formatting; a missing renewal price
            // counts as zero and gives 0.0000.
            BigDecimal discount = getRenewalPrice().divide(originalPrice, 4, RoundingMode.HALF_UP);   // 续费价格/原价 得到折扣
            return MoneyUtils.format(discount);
        }

        return "";
    }
}
