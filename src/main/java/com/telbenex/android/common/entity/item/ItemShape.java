/*
 * Holds one product item, filled by Gson and passed between Android components through Parcel. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so any field
 * that is added or moved must change in both places. Several getters replace missing values: getId
 * returns an empty string, while the price, dpPrice and commissionRate getters store and return a
 * zero BigDecimal when the field is null. Further helpers pick a cover image, test viewType for
 * two groups of items, and read a tag from a group typed POP.
 */
package com.telbenex.android.common.entity.item;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.util.ListUtils;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.product.SalesChannel;
import com.telbenex.android.common.entity.search.TagGroup;
import com.telbenex.android.common.entity.user.UserShape;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ItemShape implements Parcelable {

    @Expose
    @SerializedName("skuId")
    private int skuId;
    @Expose
    @SerializedName("copyFrom")
    private String copyFrom;
    @Expose
    @SerializedName("userId")
    private String userId;
    /**
     * Also decides isTaoBaoItem (1 or 3) and isJDItem (2 or 4); any other value makes both false.
     */
    @Expose
    @SerializedName("viewType")
    private int viewType;
    @Expose
    @SerializedName("userType")
    private int userType;
    @Expose
    @SerializedName("collected")
    private boolean collected;

    /**
     * Starts as an empty list, but Gson or the Parcel constructor can replace it, and the Parcel
     * constructor yields null when null was written.
     */
    @Expose
    @SerializedName("salesChannels")
    private List<SalesChannel> salesChannels = new ArrayList<>();
    // 商品id
    @Expose
    @SerializedName("id")
    private String id;
    // 商品名称
    @Expose
    @SerializedName("name")
    private String name;
    // 商品主图片
    @Expose
    @SerializedName("imgs")
    private List<String> imgs = new ArrayList<>();
    // 是否是二手。 是(true),否(false)
    @Expose
    @SerializedName("old")
    private boolean old;
    // 价格
    @Expose
    @SerializedName("price")
    private BigDecimal price;
    // 品牌
    @Expose
    @SerializedName("brandContainer")
    private BrandContainerShape brandContainer;
    // 用户
    @Expose
    @SerializedName("user")
    private UserShape user;
    @Expose
    @SerializedName("dpPrice")
    private BigDecimal dpPrice;
    // 佣金比例
    @Expose
    @SerializedName("commissionRate")
    private BigDecimal commissionRate;

    /**
     * Has no initializer, so it stays null unless it is set.
     */
    @Expose
    @SerializedName("tagGroups")
    private List<TagGroup> tagGroups;

    public ItemShape() {
    }

    /**
     * Reads id, viewType, name, imgs, old, userType, collected, skuId, copyFrom, userId, user,
     * brandContainer, the three BigDecimals, then the two typed lists; any mismatch with the write
     * order puts bytes into the wrong fields.
     */
    public ItemShape(Parcel in) {
        id = in.readString();
        viewType = in.readInt();
        name = in.readString();
        imgs = in.createStringArrayList();
        // Booleans travel as one byte, and any nonzero byte reads back as true.
        old = in.readByte() != 0;
        userType = in.readInt();
        collected = in.readByte() != 0;
        skuId = in.readInt();
        copyFrom = in.readString();
        userId = in.readString();
        // The declared types' class loaders are passed so the nested Parcelable classes can be
        // found while unparceling.
        user = in.readParcelable(UserShape.class.getClassLoader());
        brandContainer = in.readParcelable(BrandContainerShape.class.getClassLoader());
        // BigDecimals go through Java serialization; a null written value reads back as null, and
        // the getters then put zero in its place.
        price = (BigDecimal) in.readSerializable();
        dpPrice = (BigDecimal) in.readSerializable();
        commissionRate = (BigDecimal) in.readSerializable();
        salesChannels = in.createTypedArrayList(SalesChannel.CREATOR);
        tagGroups = in.createTypedArrayList(TagGroup.CREATOR);
    }

    /**
     * Required by the Parcelable contract; Android looks it up by name to rebuild single items and
     * arrays of them.
     */
    public static final Creator<ItemShape> CREATOR = new Creator<ItemShape>() {
        @Override
        public ItemShape createFromParcel(Parcel in) {
            return new ItemShape(in);
        }

        @Override
        public ItemShape[] newArray(int size) {
            return new ItemShape[size];
        }
    };

    /**
     * Never returns null: a missing id becomes an empty string, so callers can compare it without
     * a null check.
     */
    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Returns the first image, or an empty string when the list is null or empty.
     */
    public String getCoverImg(){
        if(getImgs()==null||getImgs().size()==0){
            return "";
        }else{
            return getImgs().get(0);
        }
    }

    /**
     * Keeps the given cover when it is among the images and otherwise falls back to the first
     * image; with imgs [a, b], cover b gives b and cover c gives a, while an empty list gives an
     * empty string whatever the cover.
     */
    public String getSimilarCoverImg(String cover){
        if(getImgs()==null||getImgs().size()==0){
            return "";
        }else{
            if(getImgs().contains(cover)){
                return cover;
            }else{
                return getImgs().get(0);
            }
        }
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public boolean isOld() {
        return old;
    }

    public void setOld(boolean old) {
        this.old = old;
    }

    /**
     * Stores zero into the field itself when it is null, so after the first call writeToParcel
     * writes zero instead of null.
     */
    public BigDecimal getPrice() {
        if(price==null){
            price = new BigDecimal(0);
        }
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * Same lazy zero default as getPrice.
     */
    public BigDecimal getDpPrice() {
        if(dpPrice==null){
            dpPrice = new BigDecimal(0);
        }
        return dpPrice;
    }

    public void setDpPrice(BigDecimal dpPrice) {
        this.dpPrice = dpPrice;
    }

    /**
     * viewType 1 or 3 puts the item in this group; these values do not overlap with isJDItem.
     */
    public boolean isTaoBaoItem(){
        return getViewType() == 3 || getViewType() == 1;
    }

    /**
     * viewType 2 or 4 puts the item in this group.
     */
    public boolean isJDItem(){
        return getViewType() == 4 || getViewType() == 2;
    }

    /**
     * Same lazy zero default as getPrice, which also changes what gets parceled afterwards.
     */
    public BigDecimal getCommissionRate() {
        if(commissionRate == null){
            commissionRate = new BigDecimal(0);
        }
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getCopyFrom() {
        return copyFrom;
    }

    public void setCopyFrom(String copyFrom) {
        this.copyFrom = copyFrom;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserShape getUser() {
        return user;
    }

    public void setUser(UserShape user) {
        this.user = user;
    }

    public BrandContainerShape getBrandContainer() {
        return brandContainer;
    }

    public void setBrandContainer(BrandContainerShape brandContainer) {
        this.brandContainer = brandContainer;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<SalesChannel> getSalesChannels() {
        return salesChannels;
    }

    public void setSalesChannels(List<SalesChannel> salesChannels) {
        this.salesChannels = salesChannels;
    }

    /**
     * Scans every tag group and keeps the last one whose type is exactly "POP", since the loop
     * never breaks, then returns that group's first tag name. It returns an empty string when
     * there are no groups, no POP group, or no tags in that group; groups [POP(x), OTHER, POP(y,
     * z)] give y.
     */
    public String getPopTag() {
        if (ListUtils.isEmpty(getTagGroups())) {
            return "";
        }
        TagGroup popGroup = null;
        for (TagGroup group : getTagGroups()) {
            if (TextUtils.equals(group.getTagGroupType(), "POP")) {
                popGroup = group;
            }
        }
        if (popGroup == null) {
            return "";
        }
        if (!ListUtils.isEmpty(popGroup.getTags())) {
            return popGroup.getTags().get(0).getName();
        } else {
            return "";
        }
    }

    public void setTagGroups(List<TagGroup> tagGroups) {
        this.tagGroups = tagGroups;
    }

    public List<TagGroup> getTagGroups() {
        return tagGroups;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(viewType);
        dest.writeString(name);
        // A null list is written as a marker that createStringArrayList turns back into null.
        dest.writeStringList(imgs);
        dest.writeByte((byte) (old ? 1 : 0));
        dest.writeInt(userType);
        dest.writeByte((byte) (collected ? 1 : 0));
        dest.writeInt(skuId);
        dest.writeString(copyFrom);
        dest.writeString(userId);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(brandContainer, flags);
        dest.writeSerializable(price);
        dest.writeSerializable(dpPrice);
        dest.writeSerializable(commissionRate);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(salesChannels);
        dest.writeTypedList(tagGroups);
    }
}
