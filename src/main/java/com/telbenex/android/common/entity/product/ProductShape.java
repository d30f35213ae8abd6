/*
 * A product list entry that Gson fills from JSON and that is passed between Android components as
 * a Parcelable. The Parcel constructor and writeToParcel move the same twelve fields in the same
 * order, so the two must be changed together. Several getters derive values instead of returning
 * raw fields: getPopTag pulls a label out of the tag groups, getCommissionRate and
 * getTaoBaoCommissionRate yield zero instead of null, and getSkuId yields 0 when no Sku is
 * attached. Nested Sku, BrandContainerShape, SalesChannel and TagGroup values go through their own
 * Creators or class loaders.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.search.TagGroup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductShape implements Parcelable {

    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("tagGroups")
    private List<TagGroup> tagGroups;

    @Expose
    @SerializedName("itemId")
    private String itemId;

    @Expose
    @SerializedName("salesChannels")
    private List<SalesChannel> salesChannels = new ArrayList<>();

    @SerializedName("viewType")
    @Expose
    private int viewType;

    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("commissionRate")
    @Expose
    private BigDecimal commissionRate;

    @SerializedName("sku")
    @Expose
    private Sku sku;

    @SerializedName("brandContainer")
    @Expose
    private BrandContainerShape brandContainer;

    @SerializedName("collected")
    @Expose
    private boolean collected;


    public ProductShape() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a mismatch would shift
     * every later value. collected comes back true only for the byte 1.
     */
    protected ProductShape(Parcel in) {
        id = in.readLong();
        viewType = in.readInt();
        name = in.readString();
        status = in.readInt();
        // BigDecimal goes through Java serialization because Parcel has no BigDecimal writer; a
        // null written there reads back as null.
        commissionRate = (BigDecimal) in.readSerializable();
        sku = in.readParcelable(Sku.class.getClassLoader());
        brandContainer = in.readParcelable(BrandContainerShape.class.getClassLoader());
        itemId = in.readString();
        type = in.readInt();
        salesChannels = in.createTypedArrayList(SalesChannel.CREATOR);
        tagGroups = in.createTypedArrayList(TagGroup.CREATOR);
        collected = in.readByte() == 1;
    }

    public static final Creator<ProductShape> CREATOR = new Creator<ProductShape>() {
        @Override
        public ProductShape createFromParcel(Parcel in) {
            return new ProductShape(in);
        }

        @Override
        public ProductShape[] newArray(int size) {
            return new ProductShape[size];
        }
    };

    public List<SalesChannel> getSalesChannels() {
        return salesChannels;
    }

    public void setSalesChannels(List<SalesChannel> salesChannels) {
        this.salesChannels = salesChannels;
    }

    public void setTagGroups(List<TagGroup> tagGroups) {
        this.tagGroups = tagGroups;
    }

    public List<TagGroup> getTagGroups() {
        return tagGroups;
    }

    /**
     * Returns the name of the first tag in the group typed "POP", or an empty string when there
     * are no groups, no such group, or the group has no tags. The loop does not stop at a match,
     * so the last POP group wins: groups [POP{"Hot"}, POP{"New"}] give "New".
     */
    public String getPopTag() {
        if(ListUtils.isEmpty(getTagGroups())){
            return "";
        }
        TagGroup popTagGroup = null;
        for (TagGroup tagGroup : getTagGroups()) {
            if(TextUtils.equals(tagGroup.getTagGroupType(), "POP")){
                popTagGroup = tagGroup;
            }
        }
        if(popTagGroup == null){
            return "";
        }
        if(!ListUtils.isEmpty(popTagGroup.getTags())){
            return popTagGroup.getTags().get(0).getName();
        }
        return "";
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Replaces a missing rate with a stored zero, so callers never get null and later calls return
     * that same instance.
     */
    public BigDecimal getCommissionRate() {
        if (commissionRate == null) {
            this.commissionRate = new BigDecimal(0);
        }
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }

    /**
     * The Taobao rate is the sku's commission rate when it is above 0; otherwise, or with no sku,
     * it is 0.
     */
    public BigDecimal getTaoBaoCommissionRate() {
        BigDecimal taoBaoCommissionRate = new BigDecimal(0);
        // doubleValue is used only for the sign test, and the returned value is the sku's own
        // BigDecimal: 0.05 is returned as is, while 0 or -0.01 falls back to the new zero.
        if (sku != null && sku.getCommissionRate() != null && sku.getCommissionRate().doubleValue() > 0) {
            taoBaoCommissionRate = sku.getCommissionRate();
        }
        return taoBaoCommissionRate;
    }

    public Sku getSku() {
        return sku;
    }

    /**
     * Returns 0 when no Sku is attached, the same value a Sku with id 0 would give.
     */
    public long getSkuId() {
        if(sku == null){
            return 0;
        }
        return sku.getId();
    }

    public void setSku(Sku sku) {
        this.sku = sku;
    }

    public BrandContainerShape getBrandContainer() {
        return brandContainer;
    }

    public void setBrandContainer(BrandContainerShape brandContainer) {
        this.brandContainer = brandContainer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout read by the Parcel constructor. collected goes out as a byte, 1 or
     * 0, to match the == 1 test on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(viewType);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeSerializable(commissionRate);
        dest.writeParcelable(sku, flags);
        dest.writeParcelable(brandContainer, flags);
        dest.writeString(itemId);
        dest.writeInt(type);
        dest.writeTypedList(salesChannels);
        dest.writeTypedList(tagGroups);
        dest.writeByte((byte) (collected ? 1 : 0));
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
