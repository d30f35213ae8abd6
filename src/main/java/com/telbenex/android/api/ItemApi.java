package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.elink.ELink;
import com.telbenex.android.common.entity.elink.TaoStr;
import com.telbenex.android.common.entity.item.Item;
import com.telbenex.android.common.entity.item.ItemShape;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.user.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import io.a.f_2;

import java.util.List;

public interface ItemApi {
    @POST("aux/domains")
    f_2<List<String>> listDomains();

    @FormUrlEncoded
    @POST("item/detail")
    f_2<Item> getItemDetail(@Field("itemId") String itemId);

    /**
     * This posts to the same recommend/similar endpoint as the ProductApi similar-product calls;
     * here offset is an int.
     */
    @FormUrlEncoded
    @POST("recommend/similar")
    f_2<ListWrapper<ProductListItem>> listSimilarItems(
            @Field("id") String id,
            @Field("offset") int offset,
            @Field("limit") int limit);

    /**
     * offset is a long here while limit is an int.
     */
    @FormUrlEncoded
    @POST("item/getRecentCollectedUsers")
    f_2<List<User>> listRecentCollectors(@Field("itemId") String itemId,
                                             @Field("offset") long offset,
                                             @Field("limit") int limit);

    /**
     * brandId is sent as brandContainerId, and the f-prefixed fields are filters. Retrofit leaves
     * a null String field out of the form, so unused filters can be passed as null.
     */
    @FormUrlEncoded
    @POST("search/brandItems")
    f_2<SearchListWrapper<ProductListItem>> searchBrandItems(
            @Field("brandContainerId") String brandId,
            @Field("offset") long offset,
            @Field("limit") int limit,
            @Field("fColor") String color,
            @Field("fStyle") String style,
            @Field("fSeries") String series,
            @Field("fCategory") String category,
            @Field("fCollection") String collection,
            @Field("key") String key,
            @Field("sortType") int sortType,
            @Field("asc") boolean asc
    );

    @FormUrlEncoded
    @POST("item/tbklink")
    f_2<ELink> createTaobaoLink(@Field("itemId") String itemId,
                                    @Field("link") String link,
                                    @Field("p") int p,
                                    @Field("m") String m);

    @FormUrlEncoded
    @POST("item/hotCollocation")
    f_2<List<ItemShape>> listHotCollocations(@Field("id") String itemId);

    /**
     * userId is sent as fUserId.
     */
    @FormUrlEncoded
    @POST("search/user/public/product")
    f_2<ListWrapper<ProductListItem>> searchUserProducts(
            @Field("fUserId") String userId,
            @Field("offset") long offset,
            @Field("limit") int limit);

    @FormUrlEncoded
    @POST("item/getBoards")
    f_2<List<Board>> listBoards(@Field("itemId") String itemId);

    @FormUrlEncoded
    @POST("tkl/get")
    f_2<TaoStr> getTaoToken(@Field("itemId") String itemId);
}
