package com.telbenex.android.api;

import e.c.c_2;
import e.c.e_2;
import e.c.o;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.article.Article;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.design.DesignWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

/**
 * Collection endpoints for items, brand collections, designs and articles. The list calls take the
 * offset first, then a count that is sent under the key limit.
 */
public interface CollectApi {

    /**
     * Collect and delete are keyed by the same itemId string. Both leave the response body as
     * Object, so nothing typed comes back.
     */
    @e_2
    @o(a = "item/collect")
    io.b.f_2<Object> collectItem(@c_2(a = "itemId") String itemId);

    /**
     * Removes the item identified by itemId, the same id that collectItem takes.
     */
    @e_2
    @o(a = "item/delete")
    io.b.f_2<Object> deleteItem(@c_2(a = "itemId") String itemId);

    /**
     * 获取收藏夹下的商品
     */
    @e_2
    @o(a = "search/collect/product")
    io.b.f_2<SearchListWrapper<ProductListItem>> listCollectedProducts(@c_2(a = "offset") int offset,
                                                                       @c_2(a = "limit") int count,
                                                                       @c_2(a = "fFolder") String fFolder,
                                                                       @c_2(a = "fColor") String fColor,
                                                                       @c_2(a = "fStyle") String fStyle,
                                                                       @c_2(a = "fPrice") String fPrice,
                                                                       @c_2(a = "fCollection") String fCollection);

    /**
     * 获取品牌收藏夹下的系列
     */
    @e_2
    @o(a = "brand/my/collection")
    io.b.f_2<ListWrapper<BrandContainer>> listBrandCollections(@c_2(a = "offset") int offset,
                                                               @c_2(a = "limit") int count);

    /**
     * 获取方案收藏夹下的作品
     */
    @e_2
    @o(a = "search/me/collectedDesigns")
    io.b.f_2<ListWrapper<DesignWrapper>> listCollectedDesigns(@c_2(a = "offset") int offset,
                                                              @c_2(a = "limit") int count);

    /**
     * 获取收藏的文章
     */
    @e_2
    @o(a = "article/collect/list")
    io.b.f_2<ListWrapper<Article>> listCollectedArticles(@c_2(a = "offset") int offset,
                                                         @c_2(a = "limit") int count);
}
