/*
 * Turns a search result wrapper into typed grid items for a browse list. Categories become type -2
 * items with span 2, padded with blank type -4 items. Products become type -3 items with span 3.
 */
package com.telbenex.android.ui.browse.model;

import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.item.ItemCategory;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class BrowseListItem<T> extends BaseItem<T> {

    public BrowseListItem(int type, T object, int spanSize) {
        super(type, object, spanSize);
    }

    public static List<BrowseListItem> buildCategoryItems(SearchListWrapper<ProductListItem> wrapper) {
        List<BrowseListItem> items = new ArrayList<>();
        // A null category list gives an empty result, with no placeholders added.
        if (wrapper.getCategoryList() == null) {
            return items;
        }

        for (ItemCategory category : wrapper.getCategoryList()) {
            BrowseListItem<ItemCategory> item = new BrowseListItem<>(-2, category, 2);
            items.add(item);
        }

        // 如果category数量为3的倍数，则占位为0
        int placeHolder = 3 - items.size() % 3;
        // For example, 4 categories give 3 - 1 = 2 placeholders, making 6 items. With 6 categories
        // the formula gives 3, which is reset to 0.
        if (placeHolder == 3) {
            placeHolder = 0;
        }
        for (int i = 0; i < placeHolder; i++) {
            BrowseListItem<String> item = new BrowseListItem<>(-4, "", 2);
            items.add(item);
        }
        return items;
    }

    public static List<BrowseListItem> buildProductItems(SearchListWrapper<ProductListItem> wrapper) {
        List<BrowseListItem> items = new ArrayList<>();
        List<ProductListItem> products = wrapper.getList();
        for (int i = 0; i < products.size(); i++) {
            ProductListItem product = products.get(i);
            // Skipped products still advance i, so each later product keeps the index of its
            // position in the wrapper's list.
            if (product.getObject() == null) {
                continue;
            }
            BrowseListItem<ProductListItem> item = null;
            // Types 1 and 2 are handled the same way. Any other type leaves item null, so that
            // product is dropped.
            switch (product.getType()) {
                case 1:
                    // The index is the page offset plus the position in the page. For example,
                    // offset 20 and i 3 give index 23.
                    product.setIndex(wrapper.getOffset()  + i);
                    item = new BrowseListItem<>(-3, product, 3);
                    break;
                case 2:
                    product.setIndex(wrapper.getOffset()  + i);
                    item = new BrowseListItem<>(-3, product, 3);
                    break;
                default:
                    break;
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }
}
