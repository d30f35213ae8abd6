/*
 * Turns a BuyContext and the chosen detail into yes-or-no checks that BottomBuyOption uses to pick
 * buttons. The constructor keeps the target as either product or item and leaves the other null,
 * so Item checks need an Item target and Product checks need a Product target; calling the wrong
 * group throws NullPointerException. Brand and SyInfo values are read once, at construction.
 */
package com.telbenex.android.ui.product.activity2;

import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.brand.SyInfo;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.SalesChannel;

import java.math.BigDecimal;

public class BuyConditions {

    private Product product;
    private Item item;
    private BrandContainer brandContainer;
    private SyInfo syInfo;
    private ChooseDetailObject detail;

    /**
     * BuyContext is used raw, so getTarget yields Object and is sorted by instanceof; any other
     * type leaves both fields null.
     */
    public BuyConditions(BuyContext target, ChooseDetailObject detail) {
        if (target.getTarget() instanceof Product) {
            product = (Product) target.getTarget();
        } else if (target.getTarget() instanceof Item) {
            item = (Item) target.getTarget();
        }
        this.brandContainer = target.getBrandContainer();
        this.syInfo = target.getSyInfo();
        this.detail = detail;
    }

    public boolean isNotSpecialUser() {
        return item.getUserType() != 5;
    }

    public boolean isOldItem() {
        return item.isOld();
    }

    /**
     * True when any sales channel has channel 1; a null list counts as none.
     */
    public boolean isOnSalesChannel() {
        if (item.getSalesChannels() == null) {
            return false;
        }
        for (SalesChannel salesChannel : item.getSalesChannels()) {
            if (salesChannel.getChannel() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hidden needs a brand container that disables showing price, plus at least one of: not on
     * channel 1, a zero commission rate or a zero item price.
     */
    public boolean isPriceHidden() {
        return (!isOnSalesChannel()
                || item.getTaoBaoCommissionRate().compareTo(new BigDecimal(0)) == 0
                || item.getItemPrice().compareTo(new BigDecimal(0)) == 0)
                && brandContainer != null && !brandContainer.isShowPrice();
    }

    public boolean isProductOffShelf() {
        return product.getStatus() != 1;
    }

    public boolean isTypeOne() {
        return product.getType() == 1;
    }

    /**
     * Also needs more than one SKU, so with a single SKU it is false even when skuId is 0; detail
     * must be non-null.
     */
    public boolean isMainSkuSelected() {
        return isTypeOne()
                && ((detail.isMainSku() || product.getMainSku().getId() == detail.getSkuId() || detail.getSkuId() == 0)
                && product.getSkuList().size() > 1);
    }

    public boolean isTypeZero() {
        return product.getType() == 0;
    }

    public boolean isTypeTwo() {
        return product.getType() == 2;
    }

    public boolean isPriceHiddenForNonTypeOne() {
        return !isTypeOne() && brandContainer != null && !brandContainer.isShowPrice();
    }

    public boolean isPriceHiddenOffChannel() {
        return !isOnSalesChannel() && brandContainer != null && !brandContainer.isShowPrice();
    }

    /**
     * A missing SyInfo, or a sy id of 0 or below, counts as invalid.
     */
    public boolean isSyInfoValid() {
        return syInfo != null && syInfo.getSyId() > 0;
    }

}
