/*
 * Holds a banner's image name, link, link type and link object id, and moves them between Android
 * components by writing them to a Parcel and reading them back.
 */
package com.telbenex.android.common.entity.brand;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandBanner implements Parcelable {

    private String imageName;
    private String link;
    private int linkType;
    private String linkObjectId;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkObjectId() {
        return linkObjectId;
    }

    public void setLinkObjectId(String linkObjectId) {
        this.linkObjectId = linkObjectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this exact order, and the Parcel constructor reads them back in
        // the same order, so adding or reordering a field means changing both places.
        dest.writeString(this.imageName);
        dest.writeString(this.link);
        dest.writeInt(this.linkType);
        dest.writeString(this.linkObjectId);
    }

    /**
     * Rebuilds a banner from a Parcel for CREATOR; a string that was written as null is read back
     * as null.
     */
    protected BrandBanner(Parcel in) {
        this.imageName = in.readString();
        this.link = in.readString();
        this.linkType = in.readInt();
        this.linkObjectId = in.readString();
    }

    /**
     * Android uses this static field to recreate single banners and banner arrays when it
     * unparcels them.
     */
    public static final Creator<BrandBanner> CREATOR = new Creator<BrandBanner>() {
        @Override
        public BrandBanner createFromParcel(Parcel source) {
            return new BrandBanner(source);
        }

        @Override
        public BrandBanner[] newArray(int size) {
            return new BrandBanner[size];
        }
    };
}
