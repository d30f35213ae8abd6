/*
 * Abstract callback for authorization granted or revoked; writeToParcel writes nothing, so no
 * subclass state travels in a Parcel.
 */
package com.telbenex.android.event.share;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class AuthEvent implements Parcelable {

    public abstract void onAuthorized();

    public abstract void onRevoked();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
