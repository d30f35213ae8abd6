/*
 * Product info with a link and two lists of image strings, built from JSON by Gson and passed
 * between Android components as a Parcelable. The Parcel constructor reads link, detailImages and
 * dimensionImages in exactly the order writeToParcel writes them, so a new field must go at the
 * same position in both.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Info implements Parcelable {

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("detailImages")
    private List<String> detailImages;

    @Expose
    @SerializedName("dimensionImages")
    private List<String> dimensionImages;

    public Info() {
    }

    protected Info(Parcel in) {
        this.link = in.readString();
        // createStringArrayList returns null when a null list was written, so a null list survives
        // the parcel round trip as null.
        this.detailImages = in.createStringArrayList();
        this.dimensionImages = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.link);
        dest.writeStringList(this.detailImages);
        dest.writeStringList(this.dimensionImages);
    }

    public static final Creator<Info> CREATOR = new Creator<Info>() {
        @Override
        public Info createFromParcel(Parcel in) {
            return new Info(in);
        }

        @Override
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    public String getLink() {
        return link;
    }

    public List<String> getDetailImages() {
        return detailImages;
    }

    public List<String> getDimensionImages() {
        return dimensionImages;
    }
}
