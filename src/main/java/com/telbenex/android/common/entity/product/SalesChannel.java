/*
 * A sales channel code with its commission rate, parceled as an int followed by a Java-serialized
 * BigDecimal; the Parcel constructor reads the two back in the same order.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SalesChannel implements Parcelable {

    /**
     * Codes for the channel field; the class itself does not check that channel is one of them.
     */
    public static final int CHANNEL_TB = 1;
    public static final int CHANNEL_JD = 2;

    private int channel;
    private BigDecimal commissionRate;


    public SalesChannel(int channel, BigDecimal commissionRate) {
        this.channel = channel;
        this.commissionRate = commissionRate;
    }

    protected SalesChannel(Parcel in) {
        channel = in.readInt();
        commissionRate = (BigDecimal) in.readSerializable();
    }

    public static final Creator<SalesChannel> CREATOR = new Creator<SalesChannel>() {
        @Override
        public SalesChannel createFromParcel(Parcel in) {
            return new SalesChannel(in);
        }

        @Override
        public SalesChannel[] newArray(int size) {
            return new SalesChannel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(channel);
        dest.writeSerializable(commissionRate);
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * A null rate, for example after unparceling a channel built with null, is replaced by a
     * stored zero so later calls return the same instance.
     */
    public BigDecimal getCommissionRate() {
        if (commissionRate == null) {
            this.commissionRate = new BigDecimal(0);
        }
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }
}
