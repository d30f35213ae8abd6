/*
 * Name/value attribute of a sku, read by Gson and passed between Android components as a
 * Parcelable. writeToParcel writes name then value, and the Parcel constructor reads them back in
 * that same order, so both must change together.
 */
package com.telbenex.android.common.entity.shoppingcart;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SkuAttr implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("value")
    private String value;

    public SkuAttr() {
    }

    /**
     * Called by CREATOR; each read must match a write in writeToParcel, or the strings land in the
     * wrong fields.
     */
    protected SkuAttr(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    /**
     * Android looks up this static CREATOR field to rebuild SkuAttr from a Parcel; newArray
     * returns an array of nulls to be filled.
     */
    public static final Creator<SkuAttr> CREATOR = new Creator<SkuAttr>() {
        @Override
        public SkuAttr createFromParcel(Parcel in) {
            return new SkuAttr(in);
        }

        @Override
        public SkuAttr[] newArray(int size) {
            return new SkuAttr[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
