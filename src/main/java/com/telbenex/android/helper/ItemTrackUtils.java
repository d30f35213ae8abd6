/*
 * Reports a click on a product list entry to the tracking helpers, choosing the helper by the
 * entry's type. Type 2 entries hold a ProductShape and go to ItemCartHelper. Any other type is
 * cast to ItemShape and goes to ItemTracker or, in the source-tagged variant, to ItemRouter. A
 * null view, entry or value makes either method return without reporting.
 */
package com.telbenex.android.helper;

import android.view.View;

import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.statistics.ItemCartHelper;
import com.telbenex.android.common.statistics.ItemRouter;
import com.telbenex.android.common.track.util.ItemTracker;

public final class ItemTrackUtils {

    public static void trackItemClick(View view, int addPos, ProductListItem li) {
        if(view == null || li == null || li.getValue() == null) return;
        // Each cast below depends on this type code matching the class of the stored value.
        if (li.getType() == 2) {
            ProductShape sku = (ProductShape) li.getValue();
            // The SKU id stays 0 when the product has no SKU, so the helper still receives the
            // product id.
            long skuId = 0;
            if (sku.getSku() != null) {
                skuId = sku.getSku().getId();
            }
            ItemCartHelper.onItemClick(view, sku.getId(), skuId, addPos);
        } else {
            ItemShape spu = (ItemShape) li.getValue();
            ItemTracker.showItem(view, spu.getId(), spu.getSkuId(), addPos);
        }
    }

    /**
     * Uses the same dispatch as trackItemClick, with the source string passed through to both
     * branches.
     */
    public static void trackItemClickWithSource(View view, int addPos, ProductListItem li, String source) {
        if(view == null || li == null || li.getValue() == null) return;
        if (li.getType() == 2) {
            ProductShape sku = (ProductShape) li.getValue();
            long skuId = 0;
            if (sku.getSku() != null) {
                skuId = sku.getSku().getId();
            }
            ItemCartHelper.onItemClickWithSource(view, sku.getId(), skuId, addPos, source);
        } else {
            ItemShape spu = (ItemShape) li.getValue();
            ItemRouter.onItemClickWithSource(view, spu.getId(), spu.getSkuId(), addPos, source);
        }
    }
}
