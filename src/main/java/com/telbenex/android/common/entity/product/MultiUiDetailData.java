/*
 * Wraps one row of a multi-type detail list: an item type from the constants here, the data handed
 * to AdapterItem2, and optionally one extra payload such as a brand, SKU, user or recommendation
 * list. Each constructor fills at most one of the public extra fields and leaves the rest null for
 * callers to assign directly. Equality and hash code both depend only on getType(), so rows of the
 * same type compare equal whatever their data.
 */
package com.telbenex.android.common.entity.product;

import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.user.User;

import java.util.List;

public class MultiUiDetailData<T> extends AdapterItem2<T> {
    /**
     * 品牌基本信息页面
     */
    public static final int TYPE_BRAND_INFO = 10;
    /**
     * 品牌精选页面
     */
    public static final int TYPE_BRAND_FEATURED = 24;
    /**
     * Every type constant here has a distinct value, which equals depends on to tell row kinds
     * apart; a new type needs a number not yet used.
     */
    public static final int TYPE_PLACE_HOLDER = 22;
    public static final int TYPE_USER_ITEM_INFO = 25;
    public static final int TYPE_USER_ITEM_DESIGN = 26;
    public static final int TYPE_USER_ITEM_COLLECT = 23;

    /**
     * 已关联的设计方案
     */
    public static final int TYPE_RELATE_DESIGN = 27;
    /**
     * 供应商联系页
     */
    public static final int TYPE_SUPPLIER_CONTACT = 12;

    /**
     * 线下商品属性页
     */
    public static final int TYPE_OFFLINE_ATTRIBUTE = 18;

    /**
     * 规格标题
     */
    public static final int TYPE_SPECIFICATION = 3;
    /**
     * 尺寸页面图片
     */
    public static final int TYPE_SIZE_IMAGE = 14;
    public static final int TYPE_PARTICULAR_IMAGE = 16;
    public static final int TYPE_H5 = 5;
    /**
     * 价格说明
     */
    public static final int TYPE_PRICE_HINT = 17;
    /**
     * 底部提示
     */
    public static final int TYPE_BOTTOM_HINT = 11;
    /**
     * 承诺信息
     */
    public static final int TYPE_PROMISE_INFO = 9;
    public static final int TYPE_RECOMMEND = 7;
    public static final int TYPE_SAME_BRAND = 6;
    /**
     * 材料详情选属性
     */
    public static final int TYPE_CHOOSE = 8;

    public static final int TYPE_PRODUCT_ITEM = 21;

    public static final int TYPE_TITLE = 20;

    public static final int TYPE_BOTTOM = 19;
    public User user;
    public BrandContainer brandContainer;
    public List<ProductListItem> recommendData;
    public Sku sku;
    public SkuSwitchBean skuSwitchBean;

    public MultiUiDetailData(int itemType) {
        super(itemType);
    }

    public MultiUiDetailData(int itemType, T data) {
        super(itemType, data);
    }

    public MultiUiDetailData(int itemType, T data, BrandContainer brandContainer) {
        super(itemType, data);
        this.brandContainer = brandContainer;
    }

    public MultiUiDetailData(int itemType, T data, Sku sku) {
        super(itemType, data);
        this.sku = sku;
    }

    public MultiUiDetailData(int itemType, T data, User user) {
        super(itemType, data);
        this.user = user;
    }

    public MultiUiDetailData(int itemType, T data, List<ProductListItem> recommendData) {
        super(itemType, data);
        this.recommendData = recommendData;
    }

    /**
     * The extra int is passed to AdapterItem2 as a sub-type; no payload field is set.
     */
    public MultiUiDetailData(int itemType, T data, int subItemType) {
        super(itemType, data, subItemType);
    }

    public MultiUiDetailData(int itemType, int subItemType) {
        super(itemType, subItemType);
    }


    @Override
    public boolean equals(Object o) {
        // Two rows of the same type are equal even when their data differs; for example, two
        // TYPE_RECOMMEND rows with different recommendData compare equal.
        return getType() == ((MultiUiDetailData) o).getType() || this == o;
    }

    @Override
    public int hashCode() {
        // Returns the same type that equals compares, so equal rows share a hash.
        return getType();
    }
}
