/*
 * An id and name pair parsed by Gson and passed as a Parcelable. writeToParcel writes the int id
 * and then the name, and the Parcel constructor reads them back in that order.
 */
package com.telbenex.android.common.entity.shareguide;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareGuideTab implements Parcelable {

    /**
     * Primitive int, so a missing id reads 0.
     */
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    public ShareGuideTab() {
    }

    protected ShareGuideTab(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    public static final Creator<ShareGuideTab> CREATOR = new Creator<ShareGuideTab>() {
        @Override
        public ShareGuideTab createFromParcel(Parcel in) {
            return new ShareGuideTab(in);
        }

        @Override
        public ShareGuideTab[] newArray(int size) {
            return new ShareGuideTab[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * Both fields have setters, so a tab can also be built through the empty constructor and
     * filled in by hand.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
