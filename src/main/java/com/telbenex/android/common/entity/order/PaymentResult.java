/*
 * Wraps a single payTypeName string that Gson fills from JSON and that Android can carry between
 * components as a Parcelable. The parcel holds only that one string: writeToParcel writes it and
 * the protected constructor reads it back. A null name survives the round trip as null.
 */
package com.telbenex.android.common.entity.order;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentResult implements Parcelable {

    @Expose
    @SerializedName("payTypeName")
    private String payTypeName;

    public PaymentResult() {
    }

    protected PaymentResult(Parcel in) {
        this.payTypeName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payTypeName);
    }

    /**
     * Android looks up this public static CREATOR by name to rebuild PaymentResult objects and
     * arrays from a parcel.
     */
    public static final Creator<PaymentResult> CREATOR = new Creator<PaymentResult>() {
        @Override
        public PaymentResult createFromParcel(Parcel in) {
            return new PaymentResult(in);
        }

        @Override
        public PaymentResult[] newArray(int size) {
            return new PaymentResult[size];
        }
    };

    public String getPayTypeName() {
        return payTypeName;
    }
}
