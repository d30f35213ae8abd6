/*
 * A name and id pair parsed by Gson and carried through Parcels. writeToParcel writes the name and
 * then the id, and the Parcel constructor must read them in that same order, since a Parcel holds
 * no field names.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleAttributes implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("id")
    private long id;

    /**
     * Empty constructor, alongside the Parcel one, for code that builds an instance and fills it
     * through the setters.
     */
    public SaleAttributes() {
    }

    protected SaleAttributes(Parcel in) {
        this.name = in.readString();
        // id is a primitive long, so a missing JSON key gives 0, and the parcel round trip keeps
        // that 0.
        this.id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.id);
    }

    public static final Creator<SaleAttributes> CREATOR = new Creator<SaleAttributes>() {
        @Override
        public SaleAttributes createFromParcel(Parcel in) {
            return new SaleAttributes(in);
        }

        @Override
        public SaleAttributes[] newArray(int size) {
            return new SaleAttributes[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
