/*
 * Record of an integer status and a long updateTime, mapped by Gson and carried between Android
 * components as a Parcelable; SkuOrder nests it inside its own parcel. The int is written before
 * the long and read back in the same order. The reads carry no tags, so swapping the order on one
 * side would mix up the two values.
 */
package com.telbenex.android.common.entity.order;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SafeguardOrder implements Parcelable {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("updateTime")
    private long updateTime;

    public SafeguardOrder() {
    }

    protected SafeguardOrder(Parcel in) {
        this.status = in.readInt();
        this.updateTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeLong(this.updateTime);
    }

    /**
     * Both SkuOrder's readParcelable call and Android use this CREATOR to rebuild SafeguardOrder
     * objects from a parcel.
     */
    public static final Creator<SafeguardOrder> CREATOR = new Creator<SafeguardOrder>() {
        @Override
        public SafeguardOrder createFromParcel(Parcel in) {
            return new SafeguardOrder(in);
        }

        @Override
        public SafeguardOrder[] newArray(int size) {
            return new SafeguardOrder[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
