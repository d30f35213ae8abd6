/*
 * Describes one tab with an image, an int id and a name; Gson parses it, and it can be sent
 * between components in a Parcel.
 */
package com.telbenex.android.common.entity.browse;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrowseBrandTab implements Parcelable {

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    public BrowseBrandTab() {
    }

    /**
     * Reads img, id and name in the same order writeToParcel writes them; a change to one side
     * must be made on the other side too.
     */
    protected BrowseBrandTab(Parcel in) {
        this.img = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    /**
     * Android needs this Creator to rebuild tabs from a Parcel; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<BrowseBrandTab> CREATOR = new Creator<BrowseBrandTab>() {
        @Override
        public BrowseBrandTab createFromParcel(Parcel in) {
            return new BrowseBrandTab(in);
        }

        @Override
        public BrowseBrandTab[] newArray(int size) {
            return new BrowseBrandTab[size];
        }
    };

    public String getImg() {
        return img;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
