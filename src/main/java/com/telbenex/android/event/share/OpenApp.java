/*
 * Abstract hook that launches another app from a type code and a URL; writeToParcel writes
 * nothing.
 */
package com.telbenex.android.event.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 拉起三方应用事件
 */
public abstract class OpenApp implements Parcelable {

    public abstract void launch(int type, String url);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
