/*
 * Event payload pairing an item's title or id with an anchor View, plus optional time, index and
 * selection state. The five constructors fill different subsets, and unset fields keep their
 * defaults. Only title and itemId cross a Parcel: writeToParcel writes them, the Parcel
 * constructor reads them back in the same order, and CREATOR builds instances that way.
 */
package com.telbenex.android.common.event.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class ParcelableItem implements Parcelable {

    public ParcelableItem(String titile, View anchor) {
        this.title = titile;
        this.anchorView = anchor;
    }

    public ParcelableItem(long itemId, View anchor) {
        this.itemId = itemId;
        this.anchorView = anchor;
    }

    public ParcelableItem(long itemId, long time, View anchorView) {
        this.itemId = itemId;
        this.time = time;
        this.anchorView = anchorView;
    }

    public ParcelableItem(long itemId, int index, boolean selected, View anchorView){
        this.itemId = itemId;
        this.index = index;
        this.selected = selected;
        this.anchorView = anchorView;
    }

    public ParcelableItem(String title, int index, boolean selected, View anchorView){
        this.title = title;
        this.index = index;
        this.selected = selected;
        this.anchorView = anchorView;
    }

    private String title;

    public long getTime() {
        return time;
    }

    private long time;

    public android.view.View getAnchorView() {
        return anchorView;
    }

    private android.view.View anchorView;

    public boolean isSelected() {
        return selected;
    }

    private boolean selected;

    public long getItemId() {
        return itemId;
    }

    private long itemId;

    public int getIndex() {
        return index;
    }

    /**
     * -1 means no index; only the two four-argument constructors overwrite it.
     */
    private int index = -1;

    public String getTitle() {
        return title;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Time, index, selected and the anchor View are not written, so a copy rebuilt from the
        // Parcel has time 0, selected false, a null anchor and index -1.
        dest.writeString(this.title);
        dest.writeLong(this.itemId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads must match writeToParcel's order, string then long, or the values come back misread.
     */
    protected ParcelableItem(Parcel in) {
        this.title = in.readString();
        this.itemId = in.readLong();
    }

    public static final Parcelable.Creator<ParcelableItem> CREATOR = new Parcelable.Creator<ParcelableItem>() {
        @Override
        public ParcelableItem createFromParcel(Parcel source) {return new ParcelableItem(source);}

        @Override
        public ParcelableItem[] newArray(int size) {return new ParcelableItem[size];}
    };
}
