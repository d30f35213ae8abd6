/*
 * Covers product links and listings through Retrofit form POSTs: the current search domains, a
 * converted link for a numeric skuId, item details, a tbk link and a tao string for an item, a
 * user's public products, and a filtered search inside a brand container. Each returns an RxJava
 * Flowable.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * listUserPublicProducts and searchBrandItems take offset as a long while the page size stays an
 * int. searchBrandItems always sends sortType and asc because they are primitives, but Retrofit
 * leaves out any null filter or key string, so an unfiltered search passes nulls for those.
 */
public interface ItemLinkApi {




    /**
     * 搜索商品的最新域名
     */
    @POST("aux/domains")
    io.reactivex.Flowable<List<String>> listDomains();

    /**
     * 根据京东skuId获取京东链接
     */
    @FormUrlEncoded
    @POST("cps/convert/getJdConvertLinkBySkuId")
    io.reactivex.Flowable<String> getJdConvertLink(@Field("skuId") long skuId);

    /**
     * @param itemId 商品id
     */
    @FormUrlEncoded
    @POST("item/detail")
    io.reactivex.Flowable<Item> getItemDetail(@Field("itemId") String itemId);

    /**
     * The item id, the link, the platform as int p and the item source as m go as form fields. The
     * short wire names p and m differ from the Java parameter names, so they must stay in step
     * with the server.
     */
    @FormUrlEncoded
    @POST("item/tbklink")
    io.reactivex.Flowable<ELink> getTbkLink(@Field("itemId") String itemId,
                               @Field("link") String url,
                               @Field("p") int platform,
                               @Field("m") String itemSource);

    /**
     * Needs only the item id and returns a TaoStr.
     */
    @FormUrlEncoded
    @POST("tkl/get")
    io.reactivex.Flowable<TaoStr> getTaoString(@Field("itemId") String itemId);

    /**
     * 获取用户发布列表
     */
    @FormUrlEncoded
    @POST("search/user/public/product")
    io.reactivex.Flowable<ListWrapper<ProductListItem>> listUserPublicProducts(@Field("fUserId") String userId,
                                                                  @Field("offset") long offset,
                                                                  @Field("limit") int size);

    /**
     * 搜索品牌商品中的商品
     *
     * @param brandContainerId 准品牌id
     */
    @FormUrlEncoded
    @POST("search/brandItems")
    io.reactivex.Flowable<SearchListWrapper<ProductListItem>> searchBrandItems(
            @Field("brandContainerId")
                    String brandContainerId,
            @Field("offset")
                    long offset,
            @Field("limit")
                    int pageSize,
            @Field("fColor")
                    String color,
            @Field("fStyle")
                    String style,
            @Field("fSeries")
                    String series,
            @Field("fCategory")
                    String category,
            @Field("fCollection")
                    String collection,
            @Field("key")
                    String key,
            @Field("sortType")
                    int sortType,
            @Field("asc")
                    boolean asc);
}
