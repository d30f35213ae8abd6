/*
 * Carries a numeric sy id along with a brand container id and a sy pm id, and passes them through
 * a Parcel.
 */
package com.telbenex.android.common.entity.brand;

import android.os.Parcel;
import android.os.Parcelable;

public class SyInfo implements Parcelable {

    private int syId;

    private String brandContainerId;

    private String syPmId;

    /**
     * Null-safe binding check that needs an object whose id is above zero: a null object, the
     * default 0 or a negative id all give false, while an id of 5 gives true.
     */
    public static boolean isBindSy(SyInfo syInfo) {
        return syInfo != null && syInfo.getSyId() > 0;
    }

    public int getSyId() {
        return syId;
    }

    public void setSyId(int syId) {
        this.syId = syId;
    }

    public String getBrandContainerId() {
        return brandContainerId;
    }

    public void setBrandContainerId(String brandContainerId) {
        this.brandContainerId = brandContainerId;
    }

    public String getSyPmId() {
        return syPmId;
    }

    public void setSyPmId(String syPmId) {
        this.syPmId = syPmId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of int, string, string must match the reads in the Parcel constructor.
        dest.writeInt(this.syId);
        dest.writeString(this.brandContainerId);
        dest.writeString(this.syPmId);
    }

    public SyInfo() {
    }

    protected SyInfo(Parcel in) {
        this.syId = in.readInt();
        this.brandContainerId = in.readString();
        this.syPmId = in.readString();
    }

    public static final Parcelable.Creator<SyInfo> CREATOR = new Parcelable.Creator<SyInfo>() {
        @Override
        public SyInfo createFromParcel(Parcel source) {
            return new SyInfo(source);
        }

        @Override
        public SyInfo[] newArray(int size) {
            return new SyInfo[size];
        }
    };
}
