/*
 * Parcelable holder of an occupation name and number, so a Relation can be put into a Bundle or
 * Intent; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.telbenex.android.common.entity.user;

import android.os.Parcel;
import android.os.Parcelable;

public class Relation implements Parcelable {
    private String authOccupationName;
    private int authOccupation;

    public String getAuthOccupationName() {
        return authOccupationName;
    }

    public void setAuthOccupationName(String authOccupationName) {
        this.authOccupationName = authOccupationName;
    }

    public int getAuthOccupation() {
        return authOccupation;
    }

    public void setAuthOccupation(int authOccupation) {
        this.authOccupation = authOccupation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the string first, then the int; the protected constructor reads them back in that
     * order, so changing one side alone shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authOccupationName);
        dest.writeInt(this.authOccupation);
    }

    public Relation() {
    }

    protected Relation(Parcel in) {
        this.authOccupationName = in.readString();
        this.authOccupation = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild Relation objects and arrays from a
     * Parcel.
     */
    public static final Creator<Relation> CREATOR = new Creator<Relation>() {
        @Override
        public Relation createFromParcel(Parcel source) {
            return new Relation(source);
        }

        @Override
        public Relation[] newArray(int size) {
            return new Relation[size];
        }
    };
}
