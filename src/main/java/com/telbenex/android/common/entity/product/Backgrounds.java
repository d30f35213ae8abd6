/*
 * Holds one background entry for a product node (attribute id, node id, a name and a background
 * string) and passes it between Android components as a Parcelable. Identity rests on nodeId
 * alone, since equals and hashCode both use only that field.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

public class Backgrounds implements Parcelable {
    /**
     * attrId : 0
     * nodeId : 0
     * nanme : string
     * background : string
     */

    private long attrId;
    private long nodeId;
    private String nanme;
    private String background;

    public long getAttrId() {
        return attrId;
    }

    public void setAttrId(long attrId) {
        this.attrId = attrId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public String getNanme() {
        return nanme;
    }

    public void setNanme(String nanme) {
        this.nanme = nanme;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is decided by nodeId only, so two entries for the same node are equal whatever
        // their other fields hold.
        return this == obj || this.nodeId == ((Backgrounds) obj).getNodeId();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit nodeId into an int by XORing its high and low halves, consistent with
        // equals; e.g. nodeId 5 gives 5, while nodeId 4294967297 (high 1, low 1) gives 0.
        return (int) (nodeId ^ (nodeId >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order attrId, nodeId, nanme, background; the Parcel constructor reads in
        // this same order, so both must change together.
        dest.writeLong(this.attrId);
        dest.writeLong(this.nodeId);
        dest.writeString(this.nanme);
        dest.writeString(this.background);
    }

    public Backgrounds(String node_id) {
        // The text is parsed as an int and widened, so it must be decimal in int range or
        // NumberFormatException is thrown.
        this.nodeId = Integer.parseInt(node_id);
    }


    public Backgrounds() {
    }

    protected Backgrounds(Parcel in) {
        this.attrId = in.readLong();
        this.nodeId = in.readLong();
        this.nanme = in.readString();
        this.background = in.readString();
    }

    public static final Parcelable.Creator<Backgrounds> CREATOR = new Parcelable.Creator<Backgrounds>() {
        @Override
        public Backgrounds createFromParcel(Parcel source) {
            return new Backgrounds(source);
        }

        @Override
        public Backgrounds[] newArray(int size) {
            return new Backgrounds[size];
        }
    };
}
