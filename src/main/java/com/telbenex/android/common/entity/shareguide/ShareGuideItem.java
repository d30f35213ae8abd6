/*
 * A share-guide entry parsed by Gson and carried between Android components as a Parcelable. It
 * holds text and link strings, an int id, type and status, and a nested ProductListItem. The
 * Parcel constructor reads fields in the order writeToParcel writes them. The product is not
 * parcelled as a Parcelable: it is written as a JSON string made by Gson and parsed back with Gson
 * on read.
 */
package com.telbenex.android.common.entity.shareguide;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.product.ProductListItem;

public class ShareGuideItem implements Parcelable {

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("national")
    private String national;

    @Expose
    @SerializedName("guide")
    private String guide;

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("productListItem")
    private ProductListItem productListItem;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("foreign")
    private String foreign;

    @Expose
    @SerializedName("link")
    private String link;

    @Expose
    @SerializedName("itemId")
    private String itemId;

    /**
     * Primitive int, so a missing status key reads 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    public ShareGuideItem() {
    }

    protected ShareGuideItem(Parcel in) {
        this.img = in.readString();
        this.national = in.readString();
        this.guide = in.readString();
        this.id = in.readInt();
        // This is a fresh Gson with default settings, so @Expose is ignored and every
        // non-transient field of ProductListItem travels, while transient ones come back at their
        // defaults. A null product is written by toJson as the text null, which fromJson reads
        // back as null.
        this.productListItem = new Gson().fromJson(in.readString(), ProductListItem.class);
        this.type = in.readInt();
        this.foreign = in.readString();
        this.link = in.readString();
        this.itemId = in.readString();
        this.status = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.national);
        dest.writeString(this.guide);
        dest.writeInt(this.id);
        // Must stay at the same position as the fromJson read in the Parcel constructor, as the
        // fifth value after img, national, guide and id.
        dest.writeString(new Gson().toJson(this.productListItem));
        dest.writeInt(this.type);
        dest.writeString(this.foreign);
        dest.writeString(this.link);
        dest.writeString(this.itemId);
        dest.writeInt(this.status);
    }

    public static final Creator<ShareGuideItem> CREATOR = new Creator<ShareGuideItem>() {
        @Override
        public ShareGuideItem createFromParcel(Parcel in) {
            return new ShareGuideItem(in);
        }

        @Override
        public ShareGuideItem[] newArray(int size) {
            return new ShareGuideItem[size];
        }
    };

    public String getImg() {
        return img;
    }

    public String getNational() {
        return national;
    }

    public String getGuide() {
        return guide;
    }

    public int getId() {
        return id;
    }

    public ProductListItem getProductListItem() {
        return productListItem;
    }

    public int getType() {
        return type;
    }

    public String getForeign() {
        return foreign;
    }

    public String getLink() {
        return link;
    }

    public String getItemId() {
        return itemId;
    }

    public int getStatus() {
        return status;
    }
}
