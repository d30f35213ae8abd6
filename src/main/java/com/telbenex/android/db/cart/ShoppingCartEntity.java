/*
 * Holds one stored shopping-cart row as flat fields and turns rows into the display types
 * ShoppingCartBrand and ShoppingCartItem. The attributes are packed into a single string on the
 * row. groupByBrand puts rows into buckets by brandContainerId in first-seen order, then builds
 * one brand per bucket from the items that toCartItem makes. toCartItem copies the scalar fields,
 * wraps the one image in a list and parses the attribute string into SkuAttr pairs. Both static
 * methods only read the rows through getters and keep no state between calls.
 */
package com.telbenex.android.db.cart;

import android.text.TextUtils;

import com.telbenex.android.common.entity.shoppingcart.ShoppingCartBrand;
import com.telbenex.android.common.entity.shoppingcart.ShoppingCartItem;
import com.telbenex.android.common.entity.shoppingcart.SkuAttr;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartEntity {

    private int id;

    private int type;

    //qty int 商品数量
    private int qty;

    //商品的skuId
    private String skuId;

    //商品skuname
    private String skuName;

    //商品的productId
    private String productId;

    //商品的图片
    private String image;

    //属性列表 数据格式 属性名:属性值;属性名:属性值
    private String attrs;

    //品牌店ID
    private String brandContainerId;

    //品牌店 名称
    private String brandContainerName;

    private BigDecimal price;

    private BigDecimal dpUserPrice;


    //createTime 加入购物车时间
    private long createTime;

    private int canUseStock;

    /**
     * Null or empty input gives a new empty list. Otherwise brands follow the order in which their
     * ids first appear, and items keep input order within a brand. For example, rows with brand
     * ids A, B, A give brand A with two items, then brand B with one. The LinkedHashMap accepts a
     * null key, so all rows with a null brand id form one group.
     */
    public static List<ShoppingCartBrand> groupByBrand(List<ShoppingCartEntity> cartItems) {
        if (null == cartItems || 0 == cartItems.size())
            return new ArrayList<>();
        List<ShoppingCartBrand> brands = new ArrayList<>();
        Map<String, List<ShoppingCartEntity>> brandMaps = new LinkedHashMap<>();
        for (ShoppingCartEntity entity : cartItems) {
            // The first-row branch creates a new list just as the items == null branch below does,
            // so both paths give the same grouping.
            if (brandMaps.isEmpty()) { //NOSONAR
                List<ShoppingCartEntity> items = new ArrayList<>();
                items.add(entity);
                brandMaps.put(entity.getBrandContainerId(), items);
            } else {
                List<ShoppingCartEntity> items = brandMaps.get(entity.getBrandContainerId());
                if (items == null) {
                    List<ShoppingCartEntity> itemsNew = new ArrayList<>();
                    itemsNew.add(entity);
                    brandMaps.put(entity.getBrandContainerId(), itemsNew);
                } else {
                    items.add(entity);
                }
            }
        }
        // Each bucket becomes one brand, which carries its id and its items converted one by one
        // through toCartItem.
        for (Map.Entry<String, List<ShoppingCartEntity>> entry : brandMaps.entrySet()) { //NOSONAR
            ShoppingCartBrand brand = new ShoppingCartBrand();
            brand.setBrandContainerId(entry.getKey());
            List<ShoppingCartItem> cartEntities = new ArrayList<>();
            List<ShoppingCartEntity> saves = entry.getValue();
            if (saves.size() > 0) {
                // The brand name comes from the first row of the group. A later row with the same
                // id but another name does not change it.
                brand.setBrandContainerName(saves.get(0).getBrandContainerName());
            }
            for (ShoppingCartEntity item : saves) {
                cartEntities.add(toCartItem(item));
            }
            brand.setCarts(cartEntities);
            brands.add(brand);
        }
        return brands;
    }

    /**
     * The entity must not be null, because its getters are called directly. id and createTime are
     * not copied to the item.
     */
    public static ShoppingCartItem toCartItem(ShoppingCartEntity entity) {
        ShoppingCartItem cartItem = new ShoppingCartItem();
        cartItem.setType(entity.getType());
        cartItem.setBrandContainerId(entity.getBrandContainerId());
        cartItem.setBrandContainerName(entity.getBrandContainerName());
        cartItem.setPrice(entity.getPrice());
        cartItem.setDpUserPrice(entity.getDpUserPrice());
        cartItem.setSkuId(entity.getSkuId());
        cartItem.setSkuName(entity.getSkuName());
        cartItem.setProductId(entity.getProductId());
        cartItem.setCanUseStock(entity.getCanUseStock());
        cartItem.setQty(entity.getQty());
        // The image list always has exactly one element, even when the stored image is null.
        List<String> images = new ArrayList<>();
        images.add(entity.getImage());
        cartItem.setImages(images);
        List<SkuAttr> attrs = new ArrayList<>();
        String attr = entity.getAttrs();
        // Expects "name:value;name:value". For example, "color:red;size:L" gives two SkuAttr
        // entries, color=red and size=L, in that order. An empty or null string gives an empty
        // attribute list.
        if (!TextUtils.isEmpty(attr)) {
            String[] kvs = attr.split(";");
            for (String expr : kvs) {
                // Empty pieces, as from ";;" or a leading ";", are skipped.
                if (!TextUtils.isEmpty(expr)) {
                    // A piece with no colon, or an empty value such as "size:", splits to a single
                    // element, so index [1] throws ArrayIndexOutOfBoundsException. A value that
                    // holds a further colon keeps only the text up to that colon.
                    String name = expr.split(":")[0];
                    String value = expr.split(":")[1];
                    SkuAttr skuAttr = new SkuAttr();
                    skuAttr.setName(name);
                    skuAttr.setValue(value);
                    attrs.add(skuAttr);
                }
            }
        }
        cartItem.setAttrs(attrs);
        return cartItem;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAttrs() {
        return attrs;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getBrandContainerId() {
        return brandContainerId;
    }

    public void setBrandContainerId(String brandContainerId) {
        this.brandContainerId = brandContainerId;
    }

    public String getBrandContainerName() {
        return brandContainerName;
    }

    public void setBrandContainerName(String brandContainerName) {
        this.brandContainerName = brandContainerName;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public BigDecimal getDpUserPrice() {
        return dpUserPrice;
    }

    public void setDpUserPrice(BigDecimal dpUserPrice) {
        this.dpUserPrice = dpUserPrice;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public String toString() {
        // The label printed is DpShoppingCart, and the itemId entry shows skuName. canUseStock is
        // not printed.
        return "DpShoppingCart{" +
                "id=" + id +
                ", type=" + type +
                ", qty=" + qty +
                ", itemId='" + skuName + '\'' +
                ", img='" + image + "\'" +
                ", attrs='" + attrs + '\'' +
                ", brandContainerId='" + brandContainerId + '\'' +
                ", brandContainerName='" + brandContainerName + '\'' +
                ", price=" + price +
                ", dpUserPrice=" + dpUserPrice +
                ", createTime=" + createTime +
                ", productId='" + productId + "\'" +
                ", skuId='" + skuId + "\'" +
                '}';
    }

    public int getCanUseStock() {
        return canUseStock;
    }

    public void setCanUseStock(int canUseStock) {
        this.canUseStock = canUseStock;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}
