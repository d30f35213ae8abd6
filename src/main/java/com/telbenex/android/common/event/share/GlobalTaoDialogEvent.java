/*
 * Parcelable event holding a title, a timestamp and a state. CREATOR rebuilds instances through
 * the protected Parcel constructor, which must read fields in the exact order writeToParcel wrote
 * them: the title string, then the long timestamp.
 */
package com.telbenex.android.common.event.share;

import android.os.Parcel;
import android.os.Parcelable;

public class GlobalTaoDialogEvent implements Parcelable {

    private String title;

    private long timestamp;

    /**
     * The initializer gives -1 to every instance, whichever constructor builds it.
     */
    private int state = -1;

    public GlobalTaoDialogEvent() {
    }

    public static final Creator<GlobalTaoDialogEvent> CREATOR = new Creator<GlobalTaoDialogEvent>() {
        @Override
        public GlobalTaoDialogEvent createFromParcel(Parcel source) {
            return new GlobalTaoDialogEvent(source);
        }

        @Override
        public GlobalTaoDialogEvent[] newArray(int size) {
            return new GlobalTaoDialogEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.timestamp);
    }

    protected GlobalTaoDialogEvent(Parcel in) {
        this.title = in.readString();
        this.timestamp = in.readLong();
    }

}
