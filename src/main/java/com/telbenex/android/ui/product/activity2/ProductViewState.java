/*
 * Answers view-type questions for the page from the holder's data and the chosen detail. The
 * constructor sets either product or item and copies the brand and SyInfo. The item questions
 * require an Item and the product questions require a Product; only isSpecialProduct and
 * isSpecialItem check for null. Item data is grouped as types 1 and 3, types 2 and 4, and all
 * others.
 */
package com.telbenex.android.ui.product.activity2;

import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Product;

public class ProductViewState {
    private Product product;
    private Item item;
    private BrandContainer brand;
    private SyInfo syInfo;
    private ChooseDetailObject chooseDetail;

    public ProductViewState(ProductDataHolder holder, ChooseDetailObject chooseDetail) {
        if (holder.getData() instanceof Product) {
            this.product = (Product) holder.getData();
        } else if (holder.getData() instanceof Item) {
            this.item = (Item) holder.getData();
        }
        this.brand = holder.getBrand();
        this.syInfo = holder.getSyInfo();

        this.chooseDetail = chooseDetail;
    }

    /**
     * Requires an Item; item is null when the holder carried a Product.
     */
    public boolean isOld() {
        return item.isOld();
    }

    public boolean isTaobaoItem() {
        return item.getViewType() == 3
                || item.getViewType() == 1;
    }

    public boolean isJdItem() {
        return item.getViewType() == 4
                || item.getViewType() == 2;
    }

    /**
     * True for any type other than 1 to 4, including 9.
     */
    public boolean isOtherItem() {
        return !isTaobaoItem() && !isJdItem();
    }

    public boolean isNotSellable() {
        return product.getViewType() == 8;
    }

    public boolean isTaobaoProduct() {
        return product.getViewType() == 3
                || product.getViewType() == 1;
    }

    public boolean isJdProduct() {
        return product.getViewType() == 4
                || product.getViewType() == 2;
    }

    /**
     * True when all three hold: the type is 1 to 7; the chosen detail is the main sku, names the
     * main sku's id, or names id 0; and there are at least two skus. For example, type 2 with
     * skuId 0 and three skus gives true, while the same with one sku gives false.
     */
    public boolean hasMultipleSkus() {
        return (isTaobaoProduct()
                || isJdProduct()
                || product.getViewType() == 7
                || isDirectSale()
                || product.getViewType() == 5)
                && (this.chooseDetail.isMainSku()
                || product.getMainSku().getId() == this.chooseDetail.getSkuId()
                || this.chooseDetail.getSkuId() == 0)
                && product.getSkuList().size() > 1;
    }

    public boolean isDirectSale() {
        return product.getViewType() == 6;
    }

    public boolean isSpecialProduct() {
        return product != null && product.getViewType() == 9;
    }

    public boolean isSpecialItem() {
        return item != null && item.getViewType() == 9;
    }

    public boolean isMarketReference() {
        return product.getViewType() == 5;
    }
}
