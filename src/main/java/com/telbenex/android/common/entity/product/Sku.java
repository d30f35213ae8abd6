/*
 * One purchasable variant of a product, filled by Gson and passed around as a Parcelable. Its
 * attribute string is parsed lazily into two Hashtables keyed by attribute id: one holds the part
 * after the colon and the other holds a display name. isContainAttrs matches a selection against
 * the first map. Price-like getters return a stored zero instead of null, getStock derives
 * available stock from stock and freezeCount, and equals and hashCode rest on id alone. The two
 * attribute maps are not parceled, so an unparceled Sku rebuilds them on first use.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Sku implements Parcelable {

    @Expose
    @SerializedName("id")
    private long id;

    @Expose
    @SerializedName("productId")
    private long productId;

    @Expose
    @SerializedName("attributeIds")
    private String attributeIds;

    @Expose
    @SerializedName("attributeNames")
    private String attributeNames;

    @Expose
    @SerializedName("price")
    private BigDecimal price;


    @Expose
    @SerializedName("dpPrice")
    private BigDecimal dpPrice;

    @Expose
    @SerializedName("main")
    private int main;

    @Expose
    @SerializedName("barCode")
    private String barCode;

    @Expose
    @SerializedName("code")
    private String code;


    @Expose
    @SerializedName("stock")
    private int stock;


    @Expose
    @SerializedName("freezeCount")
    private int freezeCount;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("images")
    private List<String> images;

    @Expose
    @SerializedName("rebate")
    private BigDecimal rebate;


    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("link")
    private String link;


    @Expose
    @SerializedName("mAttrsMap")
    private Hashtable<String, String> mAttrsMap;

    @Expose
    @SerializedName("mAttrsNameMap")
    private Hashtable<String, String> mAttrsNameMap;


    @SerializedName("commissionRate")
    private BigDecimal commissionRate;

    /**
     * Parses attributeIds once and caches both maps. Entries are separated by ";" and each is
     * split on ":" into key and value, and entries without a ":" are skipped. Names come from
     * attributeNames split on ":" and are matched by entry position i, with "" when there are
     * fewer names. Example: ids "1:10;2:20" with names "Red:XL" give {1=10, 2=20} and {1=Red,
     * 2=XL}. An empty ids string yields two empty maps.
     */
    public Hashtable<String, String> getAttrsMap() {
        if (mAttrsMap == null) {
            mAttrsMap = new Hashtable<>();
            String[] attrIdList = getAttributeIds().split(";");

            mAttrsNameMap = new Hashtable<>();
            String[] attrNameList = getAttributeNames().split(":");
            for (int i = 0; i < attrIdList.length; i++) {
                String mapItem = attrIdList[i];
                String[] keyValue = mapItem.split(":");
                if (keyValue.length > 1) {
                    mAttrsMap.put(keyValue[0], keyValue[1]);
                    // i counts every entry, skipped ones included, so a skipped entry still uses
                    // up one name.
                    mAttrsNameMap.put(keyValue[0], i < attrNameList.length ? attrNameList[i] : "");
                }
            }
        }
        return mAttrsMap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds the name map through getAttrsMap when it has not been built yet.
     */
    public Hashtable<String, String> getAttrsNameMap() {
        if (mAttrsNameMap == null) {
            getAttrsMap();
        }
        return mAttrsNameMap;
    }

    /**
     * True when every value in clickAttrsMap appears among this sku's attribute values. Keys are
     * ignored, so only values are compared, and an empty selection returns true. Example:
     * attributes {1=10, 2=20} contain the selection {1=10} but not {1=30}.
     */
    public boolean isContainAttrs(Hashtable<String, String> clickAttrsMap) {
        boolean result = true;
        Set set = clickAttrsMap.entrySet();
        Iterator iterator = set.iterator();
        Hashtable<String, String> attrsMap = getAttrsMap();
        while (iterator.hasNext()) {
            Map.Entry mentry = (Map.Entry) iterator.next();
            if (!attrsMap.containsValue(mentry.getValue())) {
                return false;
            }
        }
        return result;
    }

    /**
     * Like the other BigDecimal getters, stores a zero when the field is null so the same instance
     * is returned afterwards.
     */
    public BigDecimal getRebate() {
        if (rebate == null) {
            this.rebate = new BigDecimal(0);
        }
        return rebate;
    }

    public void setRebate(BigDecimal rebate) {
        this.rebate = rebate;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    /**
     * A null attribute string becomes "", so getAttrsMap can split it without a null check.
     */
    public String getAttributeIds() {
        if (attributeIds == null) {
            attributeIds = "";
        }
        return attributeIds;
    }

    public void setAttributeIds(String attributeIds) {
        this.attributeIds = attributeIds;
    }

    public String getAttributeNames() {
        if (attributeNames == null) {
            attributeNames = "";
        }
        return attributeNames;
    }

    public void setAttributeNames(String attributeNames) {
        this.attributeNames = attributeNames;
    }

    public BigDecimal getPrice() {
        if (price == null) {
            this.price = new BigDecimal(0);
        }
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getDpPrice() {
        if (dpPrice == null) {
            this.dpPrice = new BigDecimal(0);
        }
        return dpPrice;
    }

    public void setDpPrice(BigDecimal dpPrice) {
        this.dpPrice = dpPrice;
    }


    @Override
    public boolean equals(Object obj) {
        // Equality rests on id only, matching hashCode, so two Skus with the same id but different
        // prices are equal and act as one key in hash-based collections.
        if (this == obj) {
            return true;
        } else {
            Sku other = (Sku) obj;
            return this.id == other.id;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, by XOR-ing the high 32
        // bits with the low 32 bits.
        return (int) (id ^ (id >>> 32));
    }

    public int getMain() {
        return main;
    }

    public void setMain(int main) {
        this.main = main;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * For ONLINE_TB and ONLINE_TB_CPS products stock is not counted, and Integer.MAX_VALUE is
     * returned. Otherwise frozen units are subtracted: stock 10 with freezeCount 3 gives 7. The
     * result is negative when freezeCount exceeds stock.
     */
    public int getStock() {
        if(type== ProductType.ONLINE_TB ||type== ProductType.ONLINE_TB_CPS){
            return Integer.MAX_VALUE;
        }
        return stock - freezeCount;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getFreezeCount() {
        return freezeCount;
    }

    public void setFreezeCount(int freezeCount) {
        this.freezeCount = freezeCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A null list yields a new empty list that is not stored, so adding to it does not change the
     * Sku.
     */
    public List<String> getImages() {
        return images == null ? new ArrayList<String>() : images;
    }

    public String getCoverImg() {
        if (getImages().size() == 0)
            return "";
        return getImages().get(0);
    }

    /**
     * Returns img when it is one of this sku's images, otherwise the first image, and "" when
     * there are no images.
     */
    public String getSimilarCoverImg(String img) {
        if (getImages().size() == 0)
            return "";
        if(getImages().contains(img)){
            return img;
        }
        return getImages().get(0);
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public Sku() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout; Sku(Parcel) must read the same fields in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.productId);
        dest.writeString(this.attributeIds);
        dest.writeString(this.attributeNames);
        dest.writeSerializable(this.price);
        dest.writeSerializable(this.dpPrice);
        dest.writeInt(this.main);
        dest.writeString(this.barCode);
        dest.writeString(this.code);
        dest.writeInt(this.stock);
        dest.writeInt(this.freezeCount);
        dest.writeInt(this.status);
        dest.writeStringList(this.images);
        dest.writeSerializable(this.rebate);
        dest.writeInt(this.type);
        dest.writeSerializable(this.commissionRate);
        dest.writeString(this.link);
    }


    protected Sku(Parcel in) {
        this.id = in.readLong();
        this.productId = in.readLong();
        this.attributeIds = in.readString();
        this.attributeNames = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.dpPrice = (BigDecimal) in.readSerializable();
        this.main = in.readInt();
        this.barCode = in.readString();
        this.code = in.readString();
        this.stock = in.readInt();
        this.freezeCount = in.readInt();
        this.status = in.readInt();
        this.images = in.createStringArrayList();
        this.rebate = (BigDecimal) in.readSerializable();
        this.type = in.readInt();
        this.commissionRate = (BigDecimal) in.readSerializable();
        this.link = in.readString();
    }

    public static final Creator<Sku> CREATOR = new Creator<Sku>() {
        @Override
        public Sku createFromParcel(Parcel source) {
            return new Sku(source);
        }

        @Override
        public Sku[] newArray(int size) {
            return new Sku[size];
        }
    };

    public BigDecimal getCommissionRate() {
        if (commissionRate == null) {
            this.commissionRate = new BigDecimal(0);
        }
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
