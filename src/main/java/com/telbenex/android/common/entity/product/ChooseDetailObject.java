/*
 * Describes which item, product or SKU a detail-selection screen should open, and passes that
 * choice between Android components as a Parcelable. Apart from parceling, instances come from the
 * static factories, each of which calls one private constructor; the product-id constructors
 * derive type from productId, while the item-id ones fix it to ITEM or SKU. getIdString then
 * reduces whichever ids are set to one string, and the parcel constructor reads the seven fields
 * in the same order writeToParcel writes them.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ChooseDetailObject implements Parcelable {


    /**
     * These three values are the only settings the constructors give type; setType can still store
     * any int.
     */
    public static final int PRODUCT = 2;
    public static final int ITEM = 1;
    public static final int SKU = 3;

    /**
     * Defaults to true, so it stays on unless setShowMainSku is called, as two of the product
     * factories do.
     */
    private boolean isShowMainSku = true;
    private boolean isMainSku = false;

    private int type;
    private String itemId;
    private long productId = 0;
    private long skuId = 0;
    private int userType;

    private ChooseDetailObject(long productId, long skuId) {
        this.productId = productId;
        this.skuId = skuId;
        // A productId of 0 or below yields SKU and anything above yields PRODUCT; for example
        // newProductInstance(0, 55) gets type SKU with only skuId 55 set.
        if (productId <= 0) {
            this.type = SKU;
        } else {
            this.type = PRODUCT;
        }
    }

    private ChooseDetailObject(long productId, long skuId, boolean isMainSku) {
        this.productId = productId;
        this.skuId = skuId;
        this.isMainSku = isMainSku;
        if (productId <= 0) {
            this.type = SKU;
        } else {
            this.type = PRODUCT;
        }
    }

    private ChooseDetailObject(String itemId) {
        this.itemId = itemId;
        this.type = ITEM;
    }

    private ChooseDetailObject(String itemId, int type) {
        this.itemId = itemId;
        // The int argument is stored as userType, not type; type stays ITEM here, just as it stays
        // SKU in the three-argument SKU constructor below.
        this.type = ITEM;
        this.userType = type;
    }

    private ChooseDetailObject(String itemId, long skuId) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.type = SKU;
    }

    private ChooseDetailObject(String itemId, long skuId, int type) {
        this.itemId = itemId;
        this.skuId = skuId;
        this.type = SKU;
        this.userType = type;
    }

    protected ChooseDetailObject(Parcel in) {
        type = in.readInt();
        isShowMainSku = in.readByte() != 0;
        isMainSku = in.readByte() != 0;
        itemId = in.readString();
        productId = in.readLong();
        skuId = in.readLong();
        userType = in.readInt();
    }

    public static final Creator<ChooseDetailObject> CREATOR = new Creator<ChooseDetailObject>() {
        @Override
        public ChooseDetailObject createFromParcel(Parcel in) {
            return new ChooseDetailObject(in);
        }

        @Override
        public ChooseDetailObject[] newArray(int size) {
            return new ChooseDetailObject[size];
        }
    };

    public static ChooseDetailObject newItemInstance(String itemId) {
        return new ChooseDetailObject(itemId);
    }

    public static ChooseDetailObject newItemInstance(String itemId, int type) {
        return new ChooseDetailObject(itemId, type);
    }

    public static ChooseDetailObject newItemSkuInstance(String itemId, long skuId) {
        return new ChooseDetailObject(itemId, skuId);
    }

    public static ChooseDetailObject newItemSkuInstance(String itemId, long skuId, int type) {
        return new ChooseDetailObject(itemId, skuId, type);
    }

    public static ChooseDetailObject newProductInstance(long productId, long skuId) {
        return new ChooseDetailObject(productId, skuId);
    }

    public static ChooseDetailObject newProductInstance(long productId, long skuId, boolean isMainSku) {
        return new ChooseDetailObject(productId, skuId, isMainSku);
    }

    public static ChooseDetailObject newProductInstance(boolean isShowMainSku, long productId, long skuId) {

        // This factory and the next change isShowMainSku after construction, because no
        // constructor takes that flag.
        ChooseDetailObject chooseObj = new ChooseDetailObject(productId, skuId);
        chooseObj.setShowMainSku(isShowMainSku);

        return chooseObj;
    }

    public static ChooseDetailObject newProductInstance(long productId, long skuId, boolean isShowMainSku, boolean isMainSku) {

        ChooseDetailObject chooseObj = new ChooseDetailObject(productId, skuId, isMainSku);
        chooseObj.setShowMainSku(isShowMainSku);

        return chooseObj;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getIdString() {
        // Checks in a fixed priority: a non-empty itemId wins, then a positive productId, then a
        // positive skuId, else "". Example: itemId null, productId 0 and skuId 55 return "55"; a
        // product with both ids set returns the productId.
        if (!TextUtils.isEmpty(itemId)) {
            return itemId;
        } else if (productId > 0) {
            return productId + "";
        } else if (skuId > 0) {
            return skuId + "";
        }

        return "";
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isShowMainSku() {
        return isShowMainSku;
    }

    public void setShowMainSku(boolean showMainSku) {
        isShowMainSku = showMainSku;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }

    public boolean isMainSku() {
        return isMainSku;
    }

    public void setMainSku(boolean mainSku) {
        isMainSku = mainSku;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean goes out as one byte, 1 for true and 0 for false; the parcel constructor
        // treats any non-zero byte as true.
        dest.writeInt(type);
        dest.writeByte((byte) (isShowMainSku ? 1 : 0));
        dest.writeByte((byte) (isMainSku ? 1 : 0));
        dest.writeString(itemId);
        dest.writeLong(productId);
        dest.writeLong(skuId);
        dest.writeInt(userType);
    }
}
