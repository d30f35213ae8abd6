/*
 * Turns a wrapped page of products into grid adapter items. Null entries are filtered out and
 * products without an object are skipped. Each kept product is stamped with its index across all
 * pages, its page number and its position in the page, then wrapped as item type -2 with span 1.
 */
package com.telbenex.android.ui.search.model;

import com.telbenex.android.base.ui.adapter.view.AdapterItem2;
import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.ArrayList;
import java.util.List;

public class SearchProductItem<T> extends AdapterItem2<T> {

    public SearchProductItem(int type, T object, int spanSize) {
        super(type, object, spanSize);
    }

    public static List<SearchProductItem> fromProductList(ListWrapper<ProductListItem> productList) {
        List<SearchProductItem> result = new ArrayList<>();
        List<ProductListItem> list = ProductListItem.filterNullObject(productList.getList());
        int offset = productList.getOffset();
        // i counts positions in the filtered list, so skipped products leave no gap in the index.
        for (int i = 0; i < list.size(); i++) {
            ProductListItem product = list.get(i);
            if (product.getObject() != null) {
                product.setIndex(productList.getOffset() + i);
                // The page number assumes 20 items per page. For example, offset 40 and i 3 give
                // index 43, page 2 and page index 3.
                product.setPage(offset / 20);
                product.setPageIndex(i);
                result.add(new SearchProductItem(-2, product, 1));
            }
        }
        return result;
    }
}
