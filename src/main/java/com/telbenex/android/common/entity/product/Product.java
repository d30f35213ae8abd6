/*
 * Holds one product, deserialized from JSON and passed between Android components as a Parcelable,
 * with helpers that read its SKU list. getSkuList lazily creates that list and, for the TB and JD
 * types, stamps the product type onto every Sku. The commission and price helpers go through
 * getSkuList, while getMainSku reads the field directly. The Parcel constructor and writeToParcel
 * must read and write the same fields in the same order, and imageSize is not carried through the
 * parcel.
 */
package com.telbenex.android.common.entity.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.util.ListUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Product implements Parcelable {
    /**
     * Product source type, compared against the TYPE_ constants below and copied into each Sku by
     * getSkuList.
     */
    @Expose
    @SerializedName("type")
    private        int            type;
    /**
     * The JSON key matches this field name, but the accessors for it are named getCategoryFullname
     * and setCategoryFullname.
     */
    @Expose
    @SerializedName("itemCategoryFullname")
    private        List<String>   itemCategoryFullname;
    /**
     * Starts as an empty list, though setSalesChannels(null) can still leave it null.
     */
    @Expose
    @SerializedName("salesChannels")
    private        List<SalesChannel>   salesChannels   = new ArrayList<>();
    private        long           id;
    private        int            viewType;
    private        int            categoryId;
    private        String         brandContainerId;
    private        int            itemCategory;
    private        List<Integer>  styles;
    private        String         series;
    private        List<Integer>  scenes;
    private        int            status;
    private        String         name;
    private        String         subName;
    private        String         productNum;
    /**
     * Boxed so it can hold null; writeToParcel uses writeValue, which keeps that null across a
     * parcel.
     */
    private        Integer        mainSaleAttr;
    private        Info           info;
    private        List<Backgrounds> backgrounds;
    private        String          link;
    private        ServiceInfo       serviceInfo;
    private        Describe       describe;
    private        List<ProductDescAttributes> attributes;
    private        List<Integer>  skuPosition;
    private        int            v;
    /**
     * Product-level rate; the TB and JD commission helpers further down read rates from the SKUs
     * instead.
     */
    private        BigDecimal     commissionRate;
    private        List<SaleAttributes>      saleAttributes;
    private        List<Sku>      skuList;

    /**
     * Neither written to nor read from the parcel, so it is null on a copy rebuilt through
     * CREATOR.
     */
    private        Object         imageSize;
    private        boolean      collected;

    public Product() {}

    public List<SalesChannel> getSalesChannels() {
        return salesChannels;
    }

    public void setSalesChannels(List<SalesChannel> salesChannels) {
        this.salesChannels = salesChannels;
    }

    public List<String> getCategoryFullname() {
        return itemCategoryFullname;
    }

    public void setCategoryFullname(List<String> categoryFullname) {
        this.itemCategoryFullname = categoryFullname;
    }

    /**
     * The values run 0 to 3 in declaration order, each one more than the last, and are matched
     * against the type field.
     */
    public static final int TYPE_DP = 0;                     // dp
    public static final int TYPE_TB = TYPE_DP  + 1;          // 淘宝
    public static final int TYPE_OFFLINE = TYPE_TB  + 1;     // 线下
    public static final int TYPE_JD = TYPE_OFFLINE  + 1;     // 京东

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getBrandContainerId() {
        return brandContainerId;
    }

    public void setBrandContainerId(String brandContainerId) {
        this.brandContainerId = brandContainerId;
    }

    public int getItemCategory() {
        return itemCategory;
    }

    public void setItemCategory(int itemCategory) {
        this.itemCategory = itemCategory;
    }

    public List<Integer> getStyles() {
        return styles;
    }

    public void setStyles(List<Integer> styles) {
        this.styles = styles;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public List<Integer> getScenes() {
        return scenes;
    }

    public void setScenes(List<Integer> scenes) {
        this.scenes = scenes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public Integer getMainSaleAttr() {
        return mainSaleAttr;
    }

    public void setMainSaleAttr(int mainSaleAttr) {
        this.mainSaleAttr = mainSaleAttr;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<Backgrounds> getBackgrounds() {
        // When ListUtils.isEmpty holds, a new ArrayList is stored and returned, so callers get a
        // list they can add to that stays attached to this product.
        if (ListUtils.isEmpty(backgrounds)) {
            backgrounds = new ArrayList<>();
        }
        return backgrounds;
    }

    public void setBackgrounds(List<Backgrounds> backgrounds) {
        this.backgrounds = backgrounds;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public Describe getDescribe() {
        return describe;
    }

    public void setDescribe(Describe describe) {
        this.describe = describe;
    }

    public List<ProductDescAttributes> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<ProductDescAttributes> attributes) {
        this.attributes = attributes;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<Integer> getSkuPosition() {
        return skuPosition;
    }

    public void setSkuPosition(List<Integer> skuPosition) {
        this.skuPosition = skuPosition;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    public BigDecimal getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(BigDecimal commissionRate) {
        this.commissionRate = commissionRate;
    }

    public List<SaleAttributes> getSaleAttributes() {
        // Same lazy replacement as getBackgrounds: an absent saleAttributes list becomes a stored
        // ArrayList.
        if (ListUtils.isEmpty(saleAttributes)) {
            saleAttributes = new ArrayList<>();
        }
        return saleAttributes;
    }

    public void setSaleAttributes(List<SaleAttributes> saleAttributes) {
        this.saleAttributes = saleAttributes;
    }

    /**
     * 淘宝、京东商品的sku同步商品类型
     */
    public List<Sku> getSkuList() {
        // Creating and storing the list here lets every helper below loop over it without a null
        // check.
        if (skuList == null) {
            skuList = new ArrayList<>();
        }

        // Stamping runs on every call and changes the Sku objects themselves, so any caller
        // reaching SKUs through this getter sees the product type on them. For types 0 and 2 the
        // Sku types are left as they are.
        if (type == TYPE_TB || type == TYPE_JD) {
            for (Sku sku : skuList) {
                sku.setType(type);
            }
        }

        return skuList;
    }

    /**
     * 淘宝取skuList中第一个佣金比例大于0的sku的佣金比例
     */
    public BigDecimal getTaoBaoCommissionRate() {
        // Returns the first SKU rate above zero in list order, or zero if there is none; for rates
        // 0, 0.05 and 0.1 the result is 0.05. The comparison goes through doubleValue.
        BigDecimal commissionRate = new BigDecimal(0);

        for (Sku sku : getSkuList()) {
            if (sku.getCommissionRate().doubleValue() > 0) {
                commissionRate =  sku.getCommissionRate();
                break;
            }
        }

        return commissionRate;
    }

    /**
     * 取主sku佣金
     */
    public BigDecimal getJDCommissionRate() {
        // Falls back to zero when no SKU has main equal to 1.
        BigDecimal commissionRate = new BigDecimal(0);

        Sku maiSku = getMainSku();
        if (maiSku != null) {
            commissionRate = maiSku.getCommissionRate();
        }

        return commissionRate;
    }

    public BigDecimal getJDCommissionRate(long skuId) {
        // Matches on SKU id and returns the first hit's rate; an id that is not in the list gives
        // zero.
        BigDecimal commissionRate = new BigDecimal(0);

        for (Sku sku: getSkuList()) {
            if (sku.getId() == skuId) {
                commissionRate = sku.getCommissionRate();
                break;
            }
        }

        return commissionRate;
    }

    public Sku getMainSku() {
        // Reads the field directly rather than through getSkuList, so a null list returns null
        // without creating one, and no type stamping happens.
        if (skuList == null) {
            return null;
        }

        for (Sku sku : skuList) {
            // The first SKU flagged with main equal to 1 wins; later SKUs with the same flag are
            // ignored.
            if (sku.getMain() == 1) {
                return sku;
            }
        }

        return null;
    }

    public long getMainSkuId() {
        Sku mainSku = getMainSku();
        if (mainSku == null) {
            // Zero is returned when there is no main SKU.
            return 0;
        }

        return mainSku.getId();
    }


    /**
     * 过滤掉价格不大于0的sku
     */
    public List<BigDecimal> getSkuPriceList() {
        // Keeps prices above zero in SKU order, so prices 0, 19.9, -1 and 5 give 19.9 and 5. A new
        // list is built on each call.
        List<BigDecimal> priceList = new ArrayList<>();

        List<Sku> skuList = getSkuList();
        for (Sku sku : skuList) {
            if (sku.getPrice().doubleValue() > 0) {
                priceList.add(sku.getPrice());
            }
        }

        return priceList;
    }

    /**
     * 根据ID找到Price
     */
    public BigDecimal getPriceBySkuId(long id) {
        // Returns the first matching SKU's price, or zero when the id matches none.
        BigDecimal price = new BigDecimal(0);

        List<Sku> skuList = getSkuList();
        for (Sku sku : skuList) {
            if (sku.getId() == id) {
                price =  sku.getPrice();
                break;
            }
        }

        return price;
    }


    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
    }

    public Object getImageSize() {
        return imageSize;
    }

    public void setImageSize(Object imageSize) {
        this.imageSize = imageSize;
    }

    /**
     * Alongside the int overload, a call with an int argument picks that one and autoboxes it,
     * while only this overload can store null.
     */
    public void setMainSaleAttr(Integer mainSaleAttr) {
        this.mainSaleAttr = mainSaleAttr;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving, adding or dropping a
     * read without the matching write shifts every later value.
     */
    protected Product(Parcel in) {
        id = in.readLong();
        viewType = in.readInt();
        categoryId = in.readInt();
        brandContainerId = in.readString();
        itemCategory = in.readInt();
        // readList appends into the list it is given, so a fresh list is made first; a list
        // written as null comes back empty rather than null.
        styles = new ArrayList<Integer>();
        in.readList(styles, Integer.class.getClassLoader());
        series = in.readString();
        scenes = new ArrayList<Integer>();
        in.readList(scenes, Integer.class.getClassLoader());
        status = in.readInt();
        name = in.readString();
        subName = in.readString();
        productNum = in.readString();
        mainSaleAttr = (Integer) in.readValue(Integer.class.getClassLoader());
        info = (Info) in.readParcelable(Info.class.getClassLoader());
        // createTypedArrayList gives null when a null list was written, so the typed lists can
        // stay null, unlike the readList ones.
        backgrounds = in.createTypedArrayList(Backgrounds.CREATOR);
        serviceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
        describe = in.readParcelable(Describe.class.getClassLoader());
        attributes = in.createTypedArrayList(ProductDescAttributes.CREATOR);
        skuPosition = new ArrayList<>();
        in.readList(skuPosition, Integer.class.getClassLoader());
        v = in.readInt();
        // Carried as a Serializable because BigDecimal is not Parcelable.
        commissionRate = (BigDecimal) in.readSerializable();
        saleAttributes = in.createTypedArrayList(SaleAttributes.CREATOR);
        skuList = in.createTypedArrayList(Sku.CREATOR);
        // Stored as one byte, 1 for true and 0 for false.
        collected =  in.readByte() != 0;
        link =  in.readString();
        type =  in.readInt();

        // The fields from here on come last, after type; new fields must also be appended at the
        // matching place in both methods.
        itemCategoryFullname =  new ArrayList<>();
        in.readList(itemCategoryFullname, String.class.getClassLoader());

        salesChannels =  in.createTypedArrayList(SalesChannel.CREATOR);


    }

    /**
     * Required by the Parcelable contract to rebuild a Product from a parcel; it delegates to the
     * protected constructor.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order must mirror the Parcel constructor field for field; the flags in i are
        // passed on to nested Parcelables.
        parcel.writeLong(id);
        parcel.writeInt(viewType);
        parcel.writeInt(categoryId);
        parcel.writeString(brandContainerId);
        parcel.writeInt(itemCategory);
        parcel.writeList(styles);
        parcel.writeString(series);
        parcel.writeList(scenes);
        parcel.writeInt(status);
        parcel.writeString(name);
        parcel.writeString(subName);
        parcel.writeString(productNum);
        parcel.writeValue(mainSaleAttr);
        parcel.writeParcelable(info, i);
        parcel.writeTypedList(backgrounds);
        parcel.writeParcelable(serviceInfo, i);
        parcel.writeParcelable(describe, i);
        parcel.writeTypedList(attributes);
        parcel.writeList(skuPosition);
        parcel.writeInt(v);
        parcel.writeSerializable(commissionRate);
        parcel.writeTypedList(saleAttributes);
        parcel.writeTypedList(skuList);
        // The boolean is packed into a byte as 1 or 0 to match the readByte check on the reading
        // side.
        parcel.writeByte((byte) (this.collected ? 1 : 0));
        parcel.writeString(this.link);
        parcel.writeInt(this.type);
        parcel.writeList(this.itemCategoryFullname);

        parcel.writeTypedList(salesChannels);

    }
}
