/*
 * Wraps search result data as typed list items that each span a number of grid columns.
 * wrapProducts turns one page of products into rows with view type -2, the type that
 * ProductItemProvider renders.
 */
package com.telbenex.android.ui.search.model;

import com.telbenex.android.base.ui.adapter.entity.BaseItem;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果项，封装了各种情况再封装一次
 */
public class SearchResultItem<T> extends BaseItem<T> {


    public SearchResultItem(int type, T data, int colSpan) {
        super(type, data, colSpan);
    }

    public static List<SearchResultItem> wrapProducts(ListWrapper<ProductListItem> listWrapper) {
        List<SearchResultItem> items = new ArrayList<>();
        // Null-object entries are dropped here; entries whose getObject() is null are skipped
        // inside the loop.
        List<ProductListItem> products = ProductListItem.filterNullObject(listWrapper.getList());
        for (int i = 0; i < products.size(); i++) {
            ProductListItem product = products.get(i);
            if (product.getObject() == null) {
                continue;
            }
            // Index is page offset plus loop position. With offset 20, the product at position 2
            // gets 22. A product skipped by the null check still uses up its position, so the
            // indexes can have gaps.
            product.setIndex(listWrapper.getOffset() + i);
            // Span 1 fills a single grid column.
            SearchResultItem productItem = new SearchResultItem(-2, product, 1);
            items.add(productItem);
        }
        return items;
    }

}
