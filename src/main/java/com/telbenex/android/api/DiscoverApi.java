package com.telbenex.android.api;

import e.c.c_2;
import e.c.e_2;
import e.c.f_2;
import e.c.o;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.browse.DiscoverBrowseBrand;
import com.telbenex.android.common.entity.browse.DiscoverBrowseProduct;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.item.BrowseProductCategoryListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.List;

/**
 * Discover-page and home-page endpoints. The home element list pages by offset and limit; the
 * discover brand and item lists take no arguments.
 */
public interface DiscoverApi {

    /**
     * 获取发现页精选家居网站
     */
    @f_2(a = "promotion/discover/brand")
    io.b.f_2<List<DiscoverBrowseBrand>> listDiscoverBrands();

    /**
     * 获得发现页内容
     */
    @f_2(a = "promotion/discover/item")
    io.b.f_2<List<DiscoverBrowseProduct>> listDiscoverItems();

    /**
     * Takes no arguments: unlike searchSecondSku below, the first-level request carries no key,
     * filter or paging.
     */
    @o(a = "search/first/sku")
    io.b.f_2<BrowseProductCategoryListWrapper> searchFirstSku();

    /**
     * Every filter is sent as a string under an f-prefixed key, except sortType and the two flags.
     * Argument order is the only link between call sites and keys. Color, style, tag, price and
     * fPurchase are adjacent Strings, so swapping two of them still compiles.
     */
    @e_2
    @o(a = "search/second/sku")
    io.b.f_2<SearchListWrapper<ProductListItem>> searchSecondSku(@c_2(a = "key") String key,
                                                                 @c_2(a = "offset") int offset,
                                                                 @c_2(a = "limit") int limit,
                                                                 @c_2(a = "fColor") String color,
                                                                 @c_2(a = "fStyle") String style,
                                                                 @c_2(a = "fTags") String tag,
                                                                 @c_2(a = "fPrice") String price,
                                                                 @c_2(a = "sortType") int sortType,
                                                                 @c_2(a = "fPurchase") String fPurchase,
                                                                 @c_2(a = "asc") boolean asc,
                                                                 @c_2(a = "aggr") boolean aggr // 聚合标志
    );

    /**
     * 首页框架接口
     */
    @e_2
    @o(a = "home/element/list")
    io.b.f_2<ListWrapper<InformationWrapper>> listHomeElements(@c_2(a = "offset") int offset,
                                                               @c_2(a = "limit") int limit);
}
