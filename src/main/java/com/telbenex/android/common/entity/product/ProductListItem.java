/*
 * Wraps one entry of a mixed list, either an item or a product. Its JSON payload arrives as a raw
 * object element, which getValue parses on demand according to type and then caches in the item or
 * product field. Static converters build entries from Item, ItemShape and ProductShape objects,
 * map entries to ChooseDetailObject instances, and filter or prune lists. Each list method returns
 * a new list and leaves its input untouched, and entries built by the converters set item or
 * product directly, leaving object null.
 */
package com.telbenex.android.common.entity.product;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.brand.BrandContainerShape;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.common.entity.user.UserShape;

import java.util.ArrayList;
import java.util.List;

public class ProductListItem {

    private int page;              // 当前页
    private int index;             // 当前项
    private int uiType;            // ui类型
    /**
     * Kind codes for the type field are 0, 1 and 2; getValue parses only TYPE_ITEM and
     * TYPE_PRODUCT.
     */
    public static final int USER = 0;
    public static final int TYPE_ITEM = USER + 1;
    public static final int TYPE_PRODUCT = TYPE_ITEM + 1;
    @Expose
    @SerializedName("type")
    private int type;
    /**
     * Raw payload, kept unparsed until getValue turns it into an ItemShape or ProductShape.
     */
    @Expose
    @SerializedName("object")
    private JsonElement object;
    @Expose
    @SerializedName("item")
    private ItemShape item;
    @Expose
    @SerializedName("product")
    private ProductShape product;
    private int pageIndex;

    /**
     * Purchase channel codes run from 1 for ONLINE_TB_CPS to 7 for NO_PURCHASE_CHANNEL. HALT_SALES
     * is OFFLINE plus 3, which is 8, OFFLINE_BRAND is 9, and UN_KNOW sits apart at 99. These
     * overlap the type codes above in value, so the two sets must not be mixed.
     */
    public static final int UN_KNOW = 99;
    public static final int ONLINE_TB_CPS = 1;               //返佣链接
    public static final int ONLINE_JD_CPS = ONLINE_TB_CPS +1;           //返佣链接
    public static final int ONLINE_TB = ONLINE_JD_CPS +1;
    public static final int ONLINE_JD = ONLINE_TB +1;
    public static final int OFFLINE = ONLINE_JD + 1;
    public static final int DIRECT_PURCHASE = OFFLINE + 1;
    public static final int NO_PURCHASE_CHANNEL = DIRECT_PURCHASE +1;
    public static final int HALT_SALES=OFFLINE+3;
    public static final int OFFLINE_BRAND=HALT_SALES+1;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JsonElement getObject() {
        return object;
    }

    public void setObject(JsonElement object) {
        this.object = object;
    }


    public ItemShape getItem() {
        return item;
    }

    public void setItem(ItemShape item) {
        this.item = item;
    }

    public ProductShape getProduct() {
        return product;
    }

    public void setProduct(ProductShape product) {
        this.product = product;
    }

    public Object getValue() {
        // Parses object only while the cached field is still null, so an item or product that was
        // set directly, or filled from the item and product JSON keys, takes precedence over
        // object. Gson returns null for a null object, which leaves the field null, and the next
        // call parses again.
        if (getType() == TYPE_ITEM) {
            if (item == null) {
                item = new Gson().fromJson(getObject(), ItemShape.class);
            }

            return item;
        } else if (getType() == TYPE_PRODUCT) {
            if (product == null) {
                product = new Gson().fromJson(getObject(), ProductShape.class);
            }

            return product;
        }

        // Any other type, including USER, yields null.
        return null;
    }

    public static ProductListItem convertToProductListItem(Item item) {
        ProductListItem productListItem = new ProductListItem();
        productListItem.setType(ProductListItem.TYPE_ITEM);

        ItemShape itemShape = new ItemShape();
        itemShape.setId(item.getId());
        itemShape.setName(item.getName());
        itemShape.setImgs(item.getImgs());
        itemShape.setOld(item.getOld());
        itemShape.setPrice(item.getItemPrice());
        itemShape.setDpPrice(item.getDpUserPrice());
        itemShape.setSalesChannels(item.getSalesChannels());
        itemShape.setCommissionRate(item.getCommissionRate());
        itemShape.setUserType(item.getUserType());
        itemShape.setCollected(item.getCollected());
        itemShape.setSkuId(item.getSkuId());
        itemShape.setCopyFrom(item.getCopyFrom());
        itemShape.setUserId(item.getUserId());
        // A null owner leaves both the brand container and the user unset on the shape.
        User api = item.getOwner();
        if (api != null) {
            // For userType 5 the owner's username goes into the brand container's zhName; every
            // other userType copies the owner into a UserShape instead.
            if (item.getUserType() == 5) {// userType为5时归属品牌
                BrandContainerShape shape = new BrandContainerShape();
                shape.setId(api.getId());
                shape.setEnName(api.getEnName());
                shape.setZhName(api.getUsername());
                itemShape.setBrandContainer(shape);
            } else {
                UserShape shape = new UserShape();
                shape.setId(api.getId());
                shape.setNickname(api.getNickname());
                shape.setProfileImg(api.getProfileImg());
                itemShape.setUser(shape);
            }
        }
        productListItem.setItem(itemShape);
        return productListItem;
    }

    public static List<ProductListItem> convertToProductList(List<Item> data) {
        List<ProductListItem> list = new ArrayList<>();
        // A null or empty input gives an empty list, never null; the other list converters follow
        // the same pattern.
        if (data != null && data.size() != 0) {
            for (Item temp : data
                    ) {
                list.add(convertToProductListItem(temp));
            }
        }
        return list;
    }

    public static ProductListItem convertItemShapeToProductListItem(ItemShape item) {
        ProductListItem productListItem = new ProductListItem();
        productListItem.setType(ProductListItem.TYPE_ITEM);
        productListItem.setItem(item);
        return productListItem;
    }

    public static List<ProductListItem> convertItemShapeToProductList(List<ItemShape> data) {
        List<ProductListItem> list = new ArrayList<>();
        if (data != null && data.size() != 0) {
            for (ItemShape temp : data
                    ) {
                list.add(convertItemShapeToProductListItem(temp));
            }
        }
        return list;
    }


    public static ProductListItem convertProductShapeToProductListItem(ProductShape product) {
        ProductListItem productListItem = new ProductListItem();
        productListItem.setType(ProductListItem.TYPE_PRODUCT);
        productListItem.setProduct(product);
        return productListItem;
    }

    public static List<ProductListItem> convertProductShapeToProductList(List<ProductShape> data) {
        List<ProductListItem> list = new ArrayList<>();
        if (data != null && data.size() != 0) {
            for (ProductShape temp : data
                    ) {
                list.add(convertProductShapeToProductListItem(temp));
            }
        }
        return list;
    }

    public static ArrayList<ChooseDetailObject> convertToChooseDetailObjectList(List<ProductListItem> list) {
        ArrayList<ChooseDetailObject> arrayList = new ArrayList<>();
        if (list != null && list.size() != 0) {
            for (ProductListItem item : list
                    ) {
                ChooseDetailObject object = convertToChooseDetailObject(item);
                // convertToChooseDetailObject returns null only for a null entry, so this check
                // drops just those.
                if (object != null) {
                    arrayList.add(object);
                }
            }
        }

        return arrayList;
    }

    public static ChooseDetailObject convertToChooseDetailObject(ProductListItem item) {

        if (item == null) {
            return null;
        }

        if (item.getType() == ProductListItem.TYPE_PRODUCT) {
            ProductShape product = (ProductShape) item.getValue();

            // A blank ProductShape keeps the call going with its default id. Without a SKU the sku
            // id is 0 and the main flag is false; the flag is true only when the SKU's main equals
            // 1.
            if (product == null) {
                product = new ProductShape();
            }

            return ChooseDetailObject.newProductInstance(product.getId(),
                    product.getSku() != null ? product.getSku().getId() : 0, product.getSku() != null && product.getSku().getMain() == 1
            );
        } else {
            // Every type other than TYPE_PRODUCT takes this branch, USER included; because
            // getValue gives null for USER, such an entry ends up with a blank ItemShape.
            ItemShape itemShape = (ItemShape) item.getValue();

            if (itemShape == null) {
                itemShape = new ItemShape();
            }
            String itemId = itemShape.getId();
            // A non-empty copyFrom replaces the shape's own id as the id passed on.
            if (!TextUtils.isEmpty(itemShape.getCopyFrom())) {
                itemId = itemShape.getCopyFrom();
            }
            // A skuId above zero selects the SKU variant; zero or less falls back to the plain
            // item instance.
            return itemShape.getSkuId() > 0 ?
                    ChooseDetailObject.newItemSkuInstance(itemId, itemShape.getSkuId(), itemShape.getUserType())
                    : ChooseDetailObject.newItemInstance(itemId, itemShape.getUserType());
        }
    }

    public static List<ProductListItem> filterNullObject(List<ProductListItem> productList) {
        List<ProductListItem> newList = new ArrayList<>();
        for (ProductListItem item : productList) {
            // Keeps entries whose raw object is present and not JSON null, so entries built by the
            // converters, which never set object, are dropped.
            if (item != null && item.getObject() != null && !item.getObject().isJsonNull()) {
                newList.add(item);
            }
        }
        return newList;
    }

    public static List<ProductListItem> removeSameItem(List<ProductListItem> items, String itemId) {
        List<ProductListItem> list = new ArrayList<>();
        for (ProductListItem item : items
                ) {
            // Only item entries are compared, and products and other kinds always pass through.
            // This getValue call can parse and cache the item from object.
            if (item.getType() == TYPE_ITEM) {
                ItemShape temp = (ItemShape) item.getValue();
                if (temp != null && temp.getId().equals(itemId)) {
                    continue;
                }
            }
            list.add(item);
        }
        return list;
    }

    public static List<ProductListItem> removeSameItem(List<ProductListItem> items, long productId) {
        List<ProductListItem> list = new ArrayList<>();
        for (ProductListItem item : items
                ) {
            // Mirror of the string overload: only product entries whose numeric id equals
            // productId are dropped.
            if (item.getType() == TYPE_PRODUCT) {
                ProductShape temp = (ProductShape) item.getValue();
                if (temp != null && temp.getId() == productId) {
                    continue;
                }
            }
            list.add(item);
        }
        return list;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getUiType() {
        return uiType;
    }

    public void setUiType(int uiType) {
        this.uiType = uiType;
    }

    public String getId() {
        // getValue runs first so that a payload still held in object is parsed and cached before
        // the fields are read.
        if (getValue() == null) {
            return "";
        }

        if (getType() == TYPE_ITEM && item != null) {
            return item.getId();
        } else if (getType() == TYPE_PRODUCT && product != null) {
            // Product ids are numbers and become decimal text here, so id 42 gives "42"; any other
            // case returns an empty string.
            return product.getId() + "";
        }

        return "";
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
