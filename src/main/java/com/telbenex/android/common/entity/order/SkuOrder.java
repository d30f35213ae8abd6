/*
 * One ordered SKU line: quantity, two prices, name, attributes, images, type, product and SKU ids,
 * a container name and a nested SafeguardOrder. Gson fills it from JSON, and Android passes it
 * between components as a Parcelable. writeToParcel and the parcel constructor walk the eleven
 * fields in the same order with matching call pairs. The parcel stores no field names, so any
 * change must be made on both sides at the same position.
 */
package com.telbenex.android.common.entity.order;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.shoppingcart.SkuAttr;
import java.math.BigDecimal;
import java.util.List;

public class SkuOrder implements Parcelable {

    @Expose
    @SerializedName("qty")
    private int qty;

    @Expose
    @SerializedName("safeguardOrder")
    private SafeguardOrder safeguardOrder;

    /**
     * payPrice is a double while price is a BigDecimal, so payPrice can carry binary rounding; for
     * example, 0.1 is not stored exactly as a double.
     */
    @Expose
    @SerializedName("payPrice")
    private double payPrice;

    @Expose
    @SerializedName("price")
    private BigDecimal price;

    @Expose
    @SerializedName("skuName")
    private String skuName;

    @Expose
    @SerializedName("attrs")
    private List<SkuAttr> attrs;

    @Expose
    @SerializedName("images")
    private List<String> images;

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("productId")
    private String productId;

    @Expose
    @SerializedName("skuId")
    private String skuId;

    @Expose
    @SerializedName("brandContainerName")
    private String brandContainerName;

    public SkuOrder() {
    }

    protected SkuOrder(Parcel in) {
        this.qty = in.readInt();
        // readParcelable needs a class loader that can see SafeguardOrder. A null safeguardOrder
        // written by writeParcelable reads back as null.
        this.safeguardOrder = in.readParcelable(SafeguardOrder.class.getClassLoader());
        this.payPrice = in.readDouble();
        // BigDecimal has no dedicated parcel method, so it travels through writeSerializable and
        // readSerializable and must be cast back here.
        this.price = (BigDecimal) in.readSerializable();
        this.skuName = in.readString();
        // createTypedArrayList rebuilds the SkuAttr items with SkuAttr.CREATOR to match
        // writeTypedList. A null list written there reads back as null.
        this.attrs = in.createTypedArrayList(SkuAttr.CREATOR);
        // createStringArrayList matches writeStringList and returns a new ArrayList, or null when
        // null was written.
        this.images = in.createStringArrayList();
        this.type = in.readInt();
        this.productId = in.readString();
        this.skuId = in.readString();
        this.brandContainerName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.qty);
        // flags is passed on so the nested SafeguardOrder is written under the same parcel flags
        // as this object.
        dest.writeParcelable(this.safeguardOrder, flags);
        dest.writeDouble(this.payPrice);
        dest.writeSerializable(this.price);
        dest.writeString(this.skuName);
        dest.writeTypedList(this.attrs);
        dest.writeStringList(this.images);
        dest.writeInt(this.type);
        dest.writeString(this.productId);
        dest.writeString(this.skuId);
        dest.writeString(this.brandContainerName);
    }

    public static final Creator<SkuOrder> CREATOR = new Creator<SkuOrder>() {
        @Override
        public SkuOrder createFromParcel(Parcel in) {
            return new SkuOrder(in);
        }

        @Override
        public SkuOrder[] newArray(int size) {
            return new SkuOrder[size];
        }
    };

    public int getQty() {
        return qty;
    }

    public SafeguardOrder getSafeguardOrder() {
        return safeguardOrder;
    }

    public double getPayPrice() {
        return payPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getSkuName() {
        return skuName;
    }

    public List<SkuAttr> getAttrs() {
        return attrs;
    }

    public List<String> getImages() {
        return images;
    }

    public int getType() {
        return type;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getBrandContainerName() {
        return brandContainerName;
    }
}
