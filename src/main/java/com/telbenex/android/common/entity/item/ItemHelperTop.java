/*
 * Holds a top entry whose start and end times are kept both as strings and as long timestamps,
 * together with a list of HotItem and a list of broadcast strings. It is Parcelable: writeToParcel
 * writes the fields in a fixed order and the Parcel constructor reads them back in that order. Hot
 * items are written and rebuilt through HotItem's own parceling and CREATOR. getBroadcast creates
 * an empty list on demand, so that getter never returns null.
 */
package com.telbenex.android.common.entity.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 好物助手置顶item
 */
public class ItemHelperTop implements Parcelable {

    private long endTimestamp;
    private long startTimestamp;
    private String startTime;
    private String endTime;
    // 热卖商品
    private List<HotItem> hotItems;
    // 滚动广播文案
    private List<String> broadcast;

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<HotItem> getHotItems() {
        return hotItems;
    }

    public void setHotItems(List<HotItem> hotItems) {
        this.hotItems = hotItems;
    }

    public List<String> getBroadcast() {
        // Stores the new list in the field rather than returning a temporary one, so additions
        // made through the returned list are kept. If this getter was never called, the field can
        // still be null when parceled.
        if (broadcast == null) {
            broadcast = new ArrayList<>();
        }
        return broadcast;
    }

    public void setBroadcast(List<String> broadcast) {
        this.broadcast = broadcast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is startTime, endTimestamp, startTimestamp, endTime, and then the two
        // lists. This is not the declaration order, and the constructor must mirror it exactly.
        dest.writeString(this.startTime);
        dest.writeLong(this.endTimestamp);
        dest.writeLong(this.startTimestamp);
        dest.writeString(this.endTime);
        // Each element is written through HotItem.writeToParcel, and a null list is written as a
        // null marker.
        dest.writeTypedList(this.hotItems);
        dest.writeStringList(this.broadcast);
    }

    public ItemHelperTop() {
    }

    protected ItemHelperTop(Parcel in) {
        this.startTime = in.readString();
        this.endTimestamp = in.readLong();
        this.startTimestamp = in.readLong();
        this.endTime = in.readString();
        // Each element is rebuilt with HotItem.CREATOR, and the result is null if a null list was
        // written.
        this.hotItems = in.createTypedArrayList(HotItem.CREATOR);
        this.broadcast = in.createStringArrayList();
    }

    public static final Parcelable.Creator<ItemHelperTop> CREATOR = new Parcelable.Creator<ItemHelperTop>() {
        @Override
        public ItemHelperTop createFromParcel(Parcel source) {
            return new ItemHelperTop(source);
        }

        @Override
        public ItemHelperTop[] newArray(int size) {
            return new ItemHelperTop[size];
        }
    };
}
