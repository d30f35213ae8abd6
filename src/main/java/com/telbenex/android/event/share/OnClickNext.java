/*
 * Abstract "next step" action that reports an int state and runs through execute; the STATE
 * constants give idle 0, running 1 and done 2, and writeToParcel writes nothing.
 */
package com.telbenex.android.event.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 界面点击下一步事件
 */
public abstract class OnClickNext implements Parcelable {

    public static int STATE_IDLE = 0;
    public static int STATE_RUNNING = 1;
    public static int STATE_DONE = 2;

    public abstract int getState();

    public abstract void execute();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
