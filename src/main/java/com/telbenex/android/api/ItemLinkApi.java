package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.List;

import e.c.c_2;
import e.c.e_2;
import e.c.o;

/**
 * Item detail, link conversion and item search endpoints. Offsets here are long while limits stay
 * int. searchBrandItems takes six String filters in a fixed order (color, style, series, category,
 * collection, key), so swapping two of them still compiles.
 */
public interface ItemLinkApi {




    /**
     * 搜索商品的最新域名
     */
    @o(a = "aux/domains")
    io.b.f_2<List<String>> listDomains();

    /**
     * 根据京东skuId获取京东链接
     */
    @e_2
    @o(a = "cps/convert/getJdConvertLinkBySkuId")
    io.b.f_2<String> getJdConvertLink(@c_2(a = "skuId") long skuId);

    /**
     * @param itemId 商品id
     */
    @e_2
    @o(a = "item/detail")
    io.b.f_2<Item> getItemDetail(@c_2(a = "itemId") String itemId);

    /**
     * Keys are single letters: url goes as link, platform as p and itemSource as m. platform is an
     * int and itemSource a String, so the last two arguments cannot be swapped unnoticed.
     */
    @e_2
    @o(a = "item/tbklink")
    io.b.f_2<ELink> getTbkLink(@c_2(a = "itemId") String itemId,
                               @c_2(a = "link") String url,
                               @c_2(a = "p") int platform,
                               @c_2(a = "m") String itemSource);

    /**
     * Fetches a TaoStr for one item by its itemId.
     */
    @e_2
    @o(a = "tkl/get")
    io.b.f_2<TaoStr> getTaoString(@c_2(a = "itemId") String itemId);

    /**
     * 获取用户发布列表
     */
    @e_2
    @o(a = "search/user/public/product")
    io.b.f_2<ListWrapper<ProductListItem>> listUserPublicProducts(@c_2(a = "fUserId") String userId,
                                                                  @c_2(a = "offset") long offset,
                                                                  @c_2(a = "limit") int size);

    /**
     * 搜索品牌商品中的商品
     *
     * @param brandContainerId 准品牌id
     */
    @e_2
    @o(a = "search/brandItems")
    io.b.f_2<SearchListWrapper<ProductListItem>> searchBrandItems(
            @c_2(a = "brandContainerId")
                    String brandContainerId,
            @c_2(a = "offset")
                    long offset,
            @c_2(a = "limit")
                    int pageSize,
            @c_2(a = "fColor")
                    String color,
            @c_2(a = "fStyle")
                    String style,
            @c_2(a = "fSeries")
                    String series,
            @c_2(a = "fCategory")
                    String category,
            @c_2(a = "fCollection")
                    String collection,
            @c_2(a = "key")
                    String key,
            @c_2(a = "sortType")
                    int sortType,
            @c_2(a = "asc")
                    boolean asc);
}
