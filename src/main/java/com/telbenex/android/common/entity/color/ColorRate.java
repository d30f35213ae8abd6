/*
 * Pairs an integer id with a decimal rate, which Gson fills from the "id" and "rate" keys, and
 * passes them between components through a Parcel.
 */
package com.telbenex.android.common.entity.color;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColorRate implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("rate")
    @Expose
    private double rate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written before the rate, and the Parcel constructor reads them in that same
        // order; swapping one side would misread the data.
        dest.writeInt(this.id);
        dest.writeDouble(this.rate);
    }

    /**
     * This no-argument constructor leaves id at 0 and rate at 0.0 until the setters or Gson fill
     * them.
     */
    public ColorRate() {
    }

    protected ColorRate(Parcel in) {
        this.id = in.readInt();
        this.rate = in.readDouble();
    }

    public static final Parcelable.Creator<ColorRate> CREATOR = new Parcelable.Creator<ColorRate>() {
        @Override
        public ColorRate createFromParcel(Parcel source) {
            return new ColorRate(source);
        }

        @Override
        public ColorRate[] newArray(int size) {
            return new ColorRate[size];
        }
    };
}
