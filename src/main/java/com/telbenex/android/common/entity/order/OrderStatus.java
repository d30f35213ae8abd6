/*
 * Order status record with an integer status, a long createTime and a describe text, filled by
 * Gson and passable between Android components as a Parcelable. writeToParcel writes status, then
 * createTime, then describe. The parcel constructor reads them back in the same order with
 * matching int, long and string calls, so changing one side without the other corrupts every later
 * field.
 */
package com.telbenex.android.common.entity.order;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderStatus implements Parcelable {

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("describe")
    private String describe;

    public OrderStatus() {
    }

    protected OrderStatus(Parcel in) {
        this.status = in.readInt();
        this.createTime = in.readLong();
        this.describe = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeLong(this.createTime);
        dest.writeString(this.describe);
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild OrderStatus objects and
     * arrays from a parcel.
     */
    public static final Creator<OrderStatus> CREATOR = new Creator<OrderStatus>() {
        @Override
        public OrderStatus createFromParcel(Parcel in) {
            return new OrderStatus(in);
        }

        @Override
        public OrderStatus[] newArray(int size) {
            return new OrderStatus[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }
}
