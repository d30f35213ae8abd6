/*
 * Wraps a value together with a row type and a span for the product result list, and builds such
 * entries from a search result. Category entries get type -2 and span 2, padded out with blank
 * type -4 entries. Products get type -3 and span 3, so three category cells and two product cells
 * each add up to a span of 6.
 */
package com.telbenex.android.ui.browse.product;

import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class ProductListEntry<T> extends AdapterItem2<T> {

    public ProductListEntry(int type, T object, int span) {
        super(type, object, span);
    }

    public static List<ProductListEntry> buildCategoryEntries(SearchListWrapper<ProductListItem> resultWrapper) {
        List<ProductListEntry> list = new ArrayList<>();
        // A null category list yields an empty list with no padding.
        if (resultWrapper.getCategoryList() == null) {
            return list;
        }
        for (ItemCategory c : resultWrapper.getCategoryList()) {
            ProductListEntry entry = new ProductListEntry(-2, c, 2);
            list.add(entry);
        }
        // 填充空位
        int pads = 3 - list.size() % 3;
        if (pads == 3) {
            pads = 0;
        }
        for (int i = 0; i < pads; i ++) {
            ProductListEntry entry = new ProductListEntry(-4, "", 2);
            list.add(entry);
        }
        return list;
    }

    public static List<ProductListEntry> buildProductEntries(SearchListWrapper<ProductListItem> resultWrapper) {
        List<ProductListEntry> list = new ArrayList<>();
        List<ProductListItem> items = resultWrapper.getList();
        for (int i = 0; i < items.size(); i ++) {
            ProductListEntry entry = null;
            ProductListItem item = items.get(i);
            // Items with no object are skipped, but i still counts them, so the items after them
            // keep their position within the page.
            if (item.getObject() == null) {
                continue;
            }
            // Only types 1 and 2 become entries; items of any other type are dropped.
            if (item.getType() == 1
                    || item.getType() == 2) {
                // With offset 40 and i 5, index is 45, pageIndex is 5 and page is 40 / 20 = 2; the
                // integer division treats the offset as counting pages of 20.
                item.setIndex(resultWrapper.getOffset() + i);
                item.setPageIndex(i);
                item.setPage(resultWrapper.getOffset() / 20);
                entry = new ProductListEntry(-3, item, 3);
            }
            if (entry != null) {
                list.add(entry);
            }
        }
        return list;
    }

}
