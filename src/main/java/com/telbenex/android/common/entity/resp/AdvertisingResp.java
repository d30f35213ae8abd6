/*
 * Holds one advertisement entry and carries it between Android components as a Parcelable.
 * writeToParcel writes nine fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Identity for equals and hashCode rests on id alone,
 * so two entries with the same id match in hash-based collections even when their other fields
 * differ. reset copies every field from another entry except lastShowTime, so an entry refreshed
 * from newer data keeps its local display timestamp.
 */
package com.telbenex.android.common.entity.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisingResp implements Parcelable{

    private String id;

    private String name;

    private String img;

    private String link;

    private int type;

    private int showType;

    private String page;

    /** 广告可见的结束时间 */
    private long publishEndTime;

    private long lastShowTime;



    public long getPublishEndTime() {
        return publishEndTime;
    }

    public void setPublishEndTime(long publishEndTime) {
        this.publishEndTime = publishEndTime;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }



    public AdvertisingResp() {
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else {
            AdvertisingResp other = (AdvertisingResp)o;
            // Only the ids are compared and all other fields are ignored, which keeps equals
            // consistent with hashCode below.
            return other.getId().equals(id);
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, and equal ids always give equal hashes, matching the id-only rule
        // in equals.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.link);
        dest.writeInt(this.type);
        dest.writeInt(this.showType);
        dest.writeString(this.page);
        dest.writeLong(this.publishEndTime);
        dest.writeLong(this.lastShowTime);
    }

    /**
     * Called by CREATOR.createFromParcel and reads the fields in the exact order writeToParcel
     * wrote them; a mismatch would shift every later value into the wrong field.
     */
    protected AdvertisingResp(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.img = in.readString();
        this.link = in.readString();
        this.type = in.readInt();
        this.showType = in.readInt();
        this.page = in.readString();
        this.publishEndTime = in.readLong();
        this.lastShowTime = in.readLong();
    }

    /**
     * Parcel and Bundle readers use this to rebuild instances; newArray supplies a typed array of
     * the requested size.
     */
    public static final Parcelable.Creator<AdvertisingResp> CREATOR = new Parcelable.Creator<AdvertisingResp>() {
        @Override
        public AdvertisingResp createFromParcel(Parcel source) {
            return new AdvertisingResp(source);
        }

        @Override
        public AdvertisingResp[] newArray(int size) {
            return new AdvertisingResp[size];
        }
    };

    // lastShowTime is kept as is
    public void reset(AdvertisingResp data) {
        this.id = data.id;
        this.name = data.name;
        this.img = data.img;
        this.link = data.link;
        this.type = data.type;
        this.showType = data.showType;
        this.page = data.page;
        this.publishEndTime = data.publishEndTime;
    }
}
