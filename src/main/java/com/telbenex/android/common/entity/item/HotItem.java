/*
 * Carries one product's item id, product id, image, name and commission, and implements Parcelable
 * so instances can be passed through Android Parcels. writeToParcel and the Parcel constructor
 * must handle the fields in the same order. CREATOR rebuilds instances from that stream, including
 * when ItemHelperTop reads its list of these items.
 */
package com.telbenex.android.common.entity.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class HotItem implements Parcelable {

    private String itemId;
    private long productId;
    private String img;
    private String name;
    private BigDecimal commission;

    public String getItemId() {
        return itemId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so it reports no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemId);
        dest.writeLong(this.productId);
        dest.writeString(this.img);
        dest.writeString(this.name);
        // BigDecimal has no dedicated Parcel method, so it goes through Java serialization. A null
        // commission is written and read back as null.
        dest.writeSerializable(this.commission);
    }

    public HotItem() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: string, long, string, string, serializable.
     * Changing one side without the other shifts and corrupts every later field.
     */
    protected HotItem(Parcel in) {
        this.itemId = in.readString();
        this.productId = in.readLong();
        this.img = in.readString();
        this.name = in.readString();
        this.commission = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<HotItem> CREATOR = new Parcelable.Creator<HotItem>() {
        @Override
        public HotItem createFromParcel(Parcel source) {
            return new HotItem(source);
        }

        @Override
        public HotItem[] newArray(int size) {
            return new HotItem[size];
        }
    };
}
