/*
 * Bundles a Product, the selected sku id and a dialog purpose code so they can be passed as a
 * Parcelable. The Parcel constructor reads back exactly what writeToParcel writes, in the same
 * order, including an inverted byte for isBindSy.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuDialogData implements Parcelable {

    /**
     * Values for type. Constructors that do not take a type leave it at 0, which matches none of
     * these values.
     */
    public static final int TYPE_CART = 1;
    public static final int TYPE_CHOOSE_INFO = 2;
    public static final int TYPE_CLICK_BUY = 3;
    public static final int TYPE_CLICK_ADD_CART = 4;

    private long currentSkuId;
    private Product product;
    private int type;
    private boolean isBindSy;
    /**
     * A plain stored int carried through the parcel. It is separate from Object.hashCode, which
     * this class does not override.
     */
    private int hashCode;


    public boolean isBindSy() {
        return isBindSy;
    }

    public void setBindSy(boolean bindSy) {
        isBindSy = bindSy;
    }

    public SkuDialogData(long currentSkuId, Product product, int type) {
        this.currentSkuId = currentSkuId;
        this.product = product;
        this.type = type;
    }

    public SkuDialogData(long currentSkuId, Product product, int type, boolean isBindSy, int hashCode) {
        this.currentSkuId = currentSkuId;
        this.product = product;
        this.type = type;
        this.isBindSy = isBindSy;
        this.hashCode = hashCode;
    }

    public long getCurrentSkuId() {
        return currentSkuId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrentSkuId(long currentSkuId) {
        this.currentSkuId = currentSkuId;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.currentSkuId);
        dest.writeParcelable(this.product, flags);
        dest.writeInt(this.type);
        // isBindSy is written inverted, 1 for false and 0 for true, and the reader's == 0 test
        // undoes this: true is written as 0 and read back as true. Changing one side alone would
        // flip the flag.
        dest.writeByte((byte) (!isBindSy ? 1 : 0));
        dest.writeInt(this.hashCode);
    }

    public SkuDialogData() {
    }

    public SkuDialogData(long currentSkuId, Product product) {
        this.currentSkuId = currentSkuId;
        this.product = product;
    }

    public SkuDialogData(Product product) {
        this.product = product;
    }


    /**
     * Reads in write order, restoring the Product through Product's class loader.
     */
    protected SkuDialogData(Parcel in) {
        this.currentSkuId = in.readLong();
        this.product = in.readParcelable(Product.class.getClassLoader());
        this.type = in.readInt();
        this.isBindSy = in.readByte() == 0;
        this.hashCode = in.readInt();
    }

    public static final Creator<SkuDialogData> CREATOR = new Creator<SkuDialogData>() {
        @Override
        public SkuDialogData createFromParcel(Parcel source) {
            return new SkuDialogData(source);
        }

        @Override
        public SkuDialogData[] newArray(int size) {
            return new SkuDialogData[size];
        }
    };

    public int getHashCode() {
        return hashCode;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }
}
