/*
 * Parcelable wrapper around one ProductShape. writeToParcel hands the shape to writeParcelable, so
 * its own parceling does the work, and the Parcel constructor reads it back; CREATOR is the entry
 * point that builds instances from a Parcel.
 */
package com.telbenex.android.common.event.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.telbenex.android.common.entity.product.ProductShape;

/**
 * Product shape parcelable wrapper
 */

public class ProductShapeParcel implements Parcelable {

    public ProductShapeParcel(ProductShape shape) {
        this.shape = shape;
    }

    private ProductShape shape;

    public ProductShape getShape() {
        return shape;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.shape, flags);
    }

    protected ProductShapeParcel(Parcel in) {
        // ProductShape's class loader lets the Parcel locate that class when unmarshalling; a
        // shape written as null reads back as null.
        this.shape = in.readParcelable(ProductShape.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProductShapeParcel> CREATOR = new Parcelable.Creator<ProductShapeParcel>() {
        @Override
        public ProductShapeParcel createFromParcel(Parcel source) {return new ProductShapeParcel(source);}

        @Override
        public ProductShapeParcel[] newArray(int size) {return new ProductShapeParcel[size];}
    };
}
