/*
 * Builds the list of sku switches shown for a product and marks one as checked. When the product
 * has a positive main sale attribute and some skus carry a value for it, one switch is made per
 * distinct value. Otherwise every sku gets its own switch. The checked switch starts from the sku
 * named by the chosen detail or the main sku, and falls back to the first sku in stock, then to
 * the main sku. collapseToChecked can then reduce the list to the checked switch, after merging
 * the other switches' images into its image list.
 */
package com.telbenex.android.ui.product.activity2;

import android.text.TextUtils;

import com.telbenex.android.common.entity.product.ChooseDetailObject;
import com.telbenex.android.common.entity.product.Product;
import com.telbenex.android.common.entity.product.Sku;
import com.telbenex.android.common.entity.product.SkuSwitchBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SkuSwitchHelper {

    /**
     * Returns a new list; the product's own sku list is only read.
     */
    public static List<SkuSwitchBean> buildSkuSwitches(Product mProduct, ChooseDetailObject mChooseDetailObject) {
        List<SkuSwitchBean> skuSwitches = new ArrayList<>();

        List<Sku> skuList = mProduct.getSkuList();

        // LinkedHashSet keeps first-seen order and drops repeats, so values a, b, a give two
        // groups, a then b.
        LinkedHashSet<String> colors = new LinkedHashSet<>();
        Integer mainSaleAttr = mProduct.getMainSaleAttr();
        // A null or non-positive attribute means no grouping, and every sku becomes a switch.
        if (null != mainSaleAttr && mainSaleAttr > 0) {
            String stringMainSaleAttr = String.valueOf(mainSaleAttr);
            for (Sku sku : skuList) {
                String value = sku.getAttrsMap().get(stringMainSaleAttr);
                if (!TextUtils.isEmpty(value)) {
                    colors.add(value);
                }
            }

            if (colors.isEmpty()) {
                fillSwitches(skuList, skuSwitches, mChooseDetailObject);
            } else {
                // Each group is represented by the first sku in list order that carries its value.
                for (String color : colors) {
                    for (Sku sku : skuList) {
                        if (TextUtils.equals(sku.getAttrsMap().get(stringMainSaleAttr), color)) {
                            skuSwitches.add(new SkuSwitchBean(sku, false));
                            break;
                        }
                    }
                }

                // Passing null as the starting default means the chosen detail alone decides the
                // sku.
                Sku default_sku = findDefaultSku(skuList, null, mChooseDetailObject);
                markCheckedBySale(skuSwitches, stringMainSaleAttr, default_sku);
            }
        } else {
            fillSwitches(skuList, skuSwitches, mChooseDetailObject);
        }

        return skuSwitches;
    }

    private static void fillSwitches(final List<Sku> skuList, final List<SkuSwitchBean> skuSwitches, ChooseDetailObject mChooseDetailObject) {
        for (Sku sku : skuList) {
            skuSwitches.add(new SkuSwitchBean(sku, false));
        }

        Sku mDefaultSku = findDefaultSku(skuList, null, mChooseDetailObject);
        // If no default was found or it is out of stock, the first sku in stock is checked
        // instead.
        if (null == mDefaultSku || mDefaultSku.getStock() < 1) {
            markFirstAvailable(skuSwitches);
        } else {
            for (SkuSwitchBean skuSwitch : skuSwitches) {
                if (skuSwitch.getSku().getId() == mDefaultSku.getId()) {
                    skuSwitch.setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns defaultSku unchanged when no sku matches. A sku with getMain() == 1 counts as the
     * main sku. When the main sku is picked through the first branch, its stock is not checked
     * here; callers check it.
     */
    private static Sku findDefaultSku(List<Sku> skuList, Sku defaultSku, ChooseDetailObject mChooseDetailObject) {
        if (mChooseDetailObject.isShowMainSku() || mChooseDetailObject.getSkuId() == 0) {
            for (Sku sku : skuList) {
                if (sku.getMain() == 1) {
                    defaultSku = sku;
                    break;
                }
            }
        } else {
            // prefer the chosen sku, falling back to the main sku when it is missing or out of stock
            for (Sku sku : skuList) {
                if (sku.getId() == mChooseDetailObject.getSkuId()) {
                    defaultSku = sku;
                    break;
                }
            }

            if (null == defaultSku || defaultSku.getStock() < 1) {
                for (Sku sku : skuList) {
                    if (sku.getMain() == 1) {
                        defaultSku = sku;
                        break;
                    }
                }
            }
        }

        return defaultSku;
    }

    /**
     * Checks the group whose attribute value equals the default sku's, but only if that switch's
     * own sku is in stock.
     */
    private static void markCheckedBySale(List<SkuSwitchBean> skuSwitches, String mainSaleAttr, Sku defaultSku) {
        if (null == defaultSku || defaultSku.getStock() < 1) {
            markFirstAvailable(skuSwitches);
        } else {
            for (SkuSwitchBean sis : skuSwitches) {
                Sku sku = sis.getSku();
                if (TextUtils.equals(sku.getAttrsMap().get(mainSaleAttr), defaultSku.getAttrsMap().get(mainSaleAttr))) {
                    if (sku.getStock() > 0) {
                        sis.setChecked(true);
                        return;
                    }
                    markFirstAvailable(skuSwitches);
                }
            }
        }
    }

    /**
     * Checks the first switch in stock, or else the first main sku, or else leaves none checked.
     */
    private static void markFirstAvailable(List<SkuSwitchBean> skuSwitches) {
        for (SkuSwitchBean sis : skuSwitches) {
            Sku sku = sis.getSku();
            if (sku.getStock() > 0) {
                sis.setChecked(true);
                return;
            }
        }

        for (SkuSwitchBean sis : skuSwitches) {
            Sku sku = sis.getSku();
            if (sku.getMain() == 1) {
                sis.setChecked(true);
                return;
            }
        }
    }

    /**
     * Leaves the list holding only the first checked switch; a list with none checked is left as
     * it was.
     */
    public static void collapseToChecked(List<SkuSwitchBean> skuSwitches) {
        SkuSwitchBean checked = null;
        for (SkuSwitchBean sis : skuSwitches) {
            if (sis.isChecked()) {
                checked = sis;
                break;
            }
        }

        if (null == checked) {
            return;
        }

        skuSwitches.remove(checked);
        List<String> imageList = checked.getSku().getImages();
        for (SkuSwitchBean sis : skuSwitches) {
            List<String> skuImageList = sis.getSku().getImages();
            for (String skuImage : skuImageList) {
                // Images are added to the list that getImages returned for the checked sku. The
                // contains check skips repeats, so the checked sku's own images come first and the
                // others' follow in switch order.
                if (!imageList.contains(skuImage)) {
                    imageList.add(skuImage);
                }
            }
        }

        skuSwitches.clear();

        SkuSwitchBean skuSwitchBean = checked;
        skuSwitches.add(skuSwitchBean);
    }

}
