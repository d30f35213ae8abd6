/*
 * Parcelable holder for one ProductShape, so the event can travel in a Bundle or Intent.
 * writeToParcel writes the shape with writeParcelable, and the protected Parcel constructor,
 * reached through CREATOR, reads it back.
 */
package com.telbenex.android.common.event.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbenex.android.common.entity.product.ProductShape;

public class GlobalMiniDialogEvent implements Parcelable {

    private ProductShape shape;

    public GlobalMiniDialogEvent(ProductShape shape) {
        this.shape = shape;
    }

    public ProductShape getShape() {
        return shape;
    }


    public static final Creator<GlobalMiniDialogEvent> CREATOR = new Creator<GlobalMiniDialogEvent>() {
        @Override
        public GlobalMiniDialogEvent createFromParcel(Parcel source) {
            return new GlobalMiniDialogEvent(source);
        }

        @Override
        public GlobalMiniDialogEvent[] newArray(int size) {
            return new GlobalMiniDialogEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.shape, flags);
    }

    protected GlobalMiniDialogEvent(Parcel in) {
        // readParcelable needs a class loader that can find ProductShape, whose class name was
        // written ahead of its data; a null shape comes back as null.
        this.shape = in.readParcelable(ProductShape.class.getClassLoader());
    }

}
