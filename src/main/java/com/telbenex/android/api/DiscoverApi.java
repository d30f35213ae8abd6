/*
 * Feeds the discover and home screens through Retrofit endpoints: fixed lists of brands and items,
 * a first-level SKU search, a filtered second-level SKU search, and a paged list of home elements.
 * Each returns an RxJava Flowable.
 */
package com.telbenex.android.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.browse.DiscoverBrowseBrand;
import com.telbenex.android.common.entity.browse.DiscoverBrowseProduct;
import com.telbenex.android.common.entity.information.InformationWrapper;
import com.telbenex.android.common.entity.item.BrowseProductCategoryListWrapper;
import com.telbenex.android.common.entity.product.ProductListItem;

import java.util.List;

public interface DiscoverApi {

    /**
     * 获取发现页精选家居网站
     */
    @GET("promotion/discover/brand")
    io.reactivex.Flowable<List<DiscoverBrowseBrand>> listDiscoverBrands();

    /**
     * 获得发现页内容
     */
    @GET("promotion/discover/item")
    io.reactivex.Flowable<List<DiscoverBrowseProduct>> listDiscoverItems();

    /**
     * Takes no parameters and posts an empty body. The reply is a BrowseProductCategoryListWrapper
     * rather than a page of products.
     */
    @POST("search/first/sku")
    io.reactivex.Flowable<BrowseProductCategoryListWrapper> searchFirstSku();

    /**
     * Sends the key, paging, filter and sort settings as form fields. Retrofit leaves out null
     * filter strings, but the int and boolean values cannot be null, so sortType, asc and aggr are
     * on every call; with defaults of 0 and false, for example, the form carries sortType=0,
     * asc=false and aggr=false.
     */
    @FormUrlEncoded
    @POST("search/second/sku")
    io.reactivex.Flowable<SearchListWrapper<ProductListItem>> searchSecondSku(@Field("key") String key,
                                                                 @Field("offset") int offset,
                                                                 @Field("limit") int limit,
                                                                 @Field("fColor") String color,
                                                                 @Field("fStyle") String style,
                                                                 @Field("fTags") String tag,
                                                                 @Field("fPrice") String price,
                                                                 @Field("sortType") int sortType,
                                                                 @Field("fPurchase") String fPurchase,
                                                                 @Field("asc") boolean asc,
                                                                 @Field("aggr") boolean aggr // 聚合标志
    );

    /**
     * 首页框架接口
     */
    @FormUrlEncoded
    @POST("home/element/list")
    io.reactivex.Flowable<ListWrapper<InformationWrapper>> listHomeElements(@Field("offset") int offset,
                                                               @Field("limit") int limit);
}
