/*
 * Holds three order counts, for the unpaid, unshipped and awaiting-receipt states. Gson fills them
 * from the JSON keys "10", "11" and "12", and they pass through a Parcel as three ints in a fixed
 * order.
 */
package com.telbenex.android.common.entity.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DpOrderUnPayCount implements Parcelable {
    /*订单未支付的数量 */
    @SerializedName("10")
    private int unPay;
    /*未发货*/
    @SerializedName("11")
    private int unSend;
    /**待收货 */
    @SerializedName("12")
    private int unReceive;

    public int getUnPay() {
        return unPay;
    }

    public void setUnPay(int unPay) {
        this.unPay = unPay;
    }

    public int getUnSend() {
        return unSend;
    }

    public void setUnSend(int unSend) {
        this.unSend = unSend;
    }

    public int getUnReceive() {
        return unReceive;
    }

    public void setUnReceive(int unReceive) {
        this.unReceive = unReceive;
    }

    public DpOrderUnPayCount() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.unPay);
        dest.writeInt(this.unSend);
        dest.writeInt(this.unReceive);
    }

    /**
     * Reads the three counts back in the order writeToParcel wrote them: unpaid, unshipped, then
     * awaiting receipt.
     */
    protected DpOrderUnPayCount(Parcel in) {
        this.unPay = in.readInt();
        this.unSend = in.readInt();
        this.unReceive = in.readInt();
    }

    public static final Creator<DpOrderUnPayCount> CREATOR = new Creator<DpOrderUnPayCount>() {
        @Override
        public DpOrderUnPayCount createFromParcel(Parcel source) {
            return new DpOrderUnPayCount(source);
        }

        @Override
        public DpOrderUnPayCount[] newArray(int size) {
            return new DpOrderUnPayCount[size];
        }
    };
}
