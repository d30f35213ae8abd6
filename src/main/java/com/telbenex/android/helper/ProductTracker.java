/*
 * Turns clicks on product-list entries into tracking events. The two click methods choose by item
 * type: type 2 holds a ProductShape and goes to the common ProductTracker, and any other type
 * holds an ItemShape and goes to ItemTracker. trackSearchItemClick builds and sends a search event
 * itself.
 */
package com.telbenex.android.helper;

import android.view.View;

import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.product.ProductShape;
import com.telbenex.android.common.track.TrackHelper;
import com.telbenex.android.common.track.payload.ItemTrackData;
import com.telbenex.android.common.track.util.ItemTracker;

public final class ProductTracker {
    public static void trackProductClick(View v, int pos, ProductListItem item) {
        // A missing view, item or payload skips tracking silently.
        if (v == null || item == null || item.getValue() == null) {
            return;
        }
        if (item.getType() == 2) {
            ProductShape shape = (ProductShape) item.getValue();
            // A product without a SKU is reported with SKU id 0.
            long skuId = shape.getSku() == null ? 0 : shape.getSku().getId();
            com.telbenex.android.common.track.util.ProductTracker.showProduct(v, shape.getId(), skuId, pos);
        } else {
            // Any type other than 2 is cast to ItemShape, so the payload must match its type or
            // the cast throws ClassCastException.
            ItemShape shape = (ItemShape) item.getValue();
            ItemTracker.showItem(v, shape.getId(), shape.getSkuId(), pos);
        }
    }

    public static void trackProductClickWithRef(View v, int pos, ProductListItem item, String keyword) {
        if (v == null || item == null || item.getValue() == null) {
            return;
        }
        if (item.getType() == 2) {
            ProductShape shape = (ProductShape) item.getValue();
            long skuId = shape.getSku() == null ? 0 : shape.getSku().getId();
            com.telbenex.android.common.track.util.ProductTracker.showProductWithKeyword(v, shape.getId(), skuId, pos, keyword);
        } else {
            ItemShape shape = (ItemShape) item.getValue();
            ItemTracker.showItemWithKeyword(v, shape.getId(), shape.getSkuId(), pos, keyword);
        }
    }

    public static void trackSearchItemClick(View v, ProductListItem item) {
        // Expects a non-null view and item; the page source and page name are read from the view.
        ItemTrackData data = new ItemTrackData(TrackHelper.getPageSource(v),
                TrackHelper.getPageName(v), "searchitemclick");
        data.setIndex(item.getPageIndex());
        data.setPage(item.getPage());
        // The page size is fixed at 20 for every event.
        data.setPageSize(20);
        data.setItemId(item.getId());
        data.setItemType(item.getType() == 2 ? "product" : "item");
        TrackHelper.sendEvent(data);
    }
}
