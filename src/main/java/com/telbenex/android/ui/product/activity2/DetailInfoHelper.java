package com.telbenex.android.ui.product.activity2;

import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Product;

/**
 * The detail pages' questions about the loaded Product or Item, answered from its view type
 * (1/2 Taobao/JD with commission, 3/4 Taobao/JD, 5 market reference, 6 direct sale, 8 not
 * sellable, 9 invalid).
 */
public class DetailInfoHelper extends ProductViewState {
    private Product product;
    private Item item;
    private ChooseDetailObject chooseDetail;

    public DetailInfoHelper(ProductDataHolder holder, ChooseDetailObject chooseDetail) {
        super(holder, chooseDetail);
        if (holder.getData() instanceof Product) {
            this.product = (Product) holder.getData();
        } else if (holder.getData() instanceof Item) {
            this.item = (Item) holder.getData();
        }
        this.chooseDetail = chooseDetail;
    }

    /**
     * An invalid entry (view type 9) shows only the hint, no content.
     */
    public boolean isInvalid() {
        return isSpecialProduct() || isSpecialItem();
    }

    public boolean hasViewType() {
        return item != null ? item.getViewType() != 0 : product != null && product.getViewType() != 0;
    }

    /**
     * An item that can't be bought shows its header only.
     */
    public boolean isSimple() {
        return item.getViewType() == 8;
    }

    /**
     * A product that can't be bought shows its header only.
     */
    public boolean isSimpleMode() {
        return isNotSellable();
    }

    public boolean isTaobao() {
        return isTaobaoItem();
    }

    public boolean isJd() {
        return isJdItem();
    }

    public boolean isTaobaoType() {
        return isTaobaoProduct();
    }

    public boolean isJdType() {
        return isJdProduct();
    }

    /**
     * Direct-sale products are bought in the app and shared as a poster.
     */
    public boolean isPosterType() {
        return isDirectSale();
    }

    /**
     * Several skus and the main one (or none) chosen.
     */
    public boolean isMainSkuMode() {
        return hasMultipleSkus();
    }

    /**
     * Several skus, opened without preselecting the main sku: no switch starts checked.
     */
    public boolean isSkuSwitchDisabled() {
        return hasMultipleSkus() && !chooseDetail.isShowMainSku();
    }
}
