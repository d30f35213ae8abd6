/*
 * An award with Chinese and English names and an icon, read by Gson and Parcelable so it can be
 * put into an Intent or Bundle. writeToParcel writes zhName, enName and icon in that order, and
 * the Parcel constructor reads them back in the same order. Adding a field therefore means
 * changing both methods together.
 */
package com.telbenex.android.common.entity.brand;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Award implements Parcelable {

    @Expose
    @SerializedName("zhName")
    private String zhName;

    @Expose
    @SerializedName("enName")
    private String enName;

    @Expose
    @SerializedName("icon")
    private String icon;

    public Award() {
    }

    protected Award(Parcel in) {
        this.zhName = in.readString();
        this.enName = in.readString();
        this.icon = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the contents hold only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.zhName);
        dest.writeString(this.enName);
        dest.writeString(this.icon);
    }

    /**
     * Parcelable requires this field; it rebuilds an Award through the Parcel constructor.
     */
    public static final Creator<Award> CREATOR = new Creator<Award>() {
        @Override
        public Award createFromParcel(Parcel in) {
            return new Award(in);
        }

        @Override
        public Award[] newArray(int size) {
            return new Award[size];
        }
    };

    public String getZhName() {
        return zhName;
    }

    public String getEnName() {
        return enName;
    }

    public String getIcon() {
        return icon;
    }
}
