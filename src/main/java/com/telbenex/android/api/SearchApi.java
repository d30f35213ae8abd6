/*
 * Declares Retrofit search calls: keyword recommendations, associate words and suggestions, and
 * global searches of brands, products, users and boards. It also covers board tag and navigation
 * lists, design searches, search filter options, and one item detail lookup. Keyword searches send
 * form fields. The design searches take a prebuilt okhttp3 RequestBody, so the caller sets that
 * body's content and content type.
 */
package com.telbenex.android.api;

import com.telbenex.android.common.entity.ListWrapper;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.brand.SearchBrand;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.design.DesignTag;
import com.telbenex.android.common.entity.design.DesignTags;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.search.SearchDesignListItem;
import com.telbenex.android.common.entity.search.SearchSuggest;
import com.telbenex.android.common.entity.user.User;
import com.telbenex.android.search.SearchResponse;
import com.telbenex.android.ui.search.view.filterview.FilterItem;

import java.util.List;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import com.telbenex.android.common.entity.item.Item;

public interface SearchApi {

    @POST("search/key/recommends")
    Flowable<List<String>> getRecommendKeys();

    @FormUrlEncoded
    @POST("search/associate/list")
    Flowable<SearchResponse> getAssociateWords(@Field("key") String key);

    /**
     * allInOnePage goes out as the int field allin, as in searchUsers and searchBoards. The global
     * searches return SearchListWrapper rather than ListWrapper.
     */
    @FormUrlEncoded
    @POST("search/global/brands")
    Flowable<SearchListWrapper<SearchBrand>> searchBrands(@Field("key") String key, @Field("offset") int offset,
                                                     @Field("limit") int limit,
                                                     @Field("allin") int allInOnePage);

    /**
     * Each filter is a single String field, so several colors, styles, tags or prices must already
     * be combined into one value by the caller. A null filter is dropped from the form, while
     * sortType, asc and aggr are primitives and are always sent.
     */
    @FormUrlEncoded
    @POST("search/sku")
    Flowable<SearchListWrapper<ProductListItem>> searchProducts(@Field("key") String key, @Field("offset") int offset,
                                                           @Field("limit") int limit, @Field("fColor") String colors,
                                                           @Field("fStyle") String styles,
                                                           @Field("fTags") String tags,
                                                           @Field("fPrice") String prices,
                                                           @Field("sortType") int sortType,
                                                           @Field("fPurchase") String purchase,
                                                           @Field("asc") boolean asc, @Field("aggr") boolean aggr);

    @FormUrlEncoded
    @POST("search/global/users")
    Flowable<SearchListWrapper<User>> searchUsers(@Field("key") String key, @Field("offset") int offset,
                                             @Field("limit") int limit, @Field("allin") int allInOnePage);

    /**
     * The body is passed through as given, so the caller builds its format and fields. The
     * item-related and brand-related design searches below take the same kind of body.
     */
    @POST("search/design/v2/list")
    Flowable<ListWrapper<SearchDesignListItem>> searchDesigns(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("search/global/boards")
    Flowable<SearchListWrapper<Board>> searchBoards(@Field("key") String key, @Field("offset") int offset,
                                               @Field("limit") int limit, @Field("allin") int allInOnePage,
                                               @Field("aggr") boolean aggr);

    @POST("search/global/board/tags")
    Flowable<DesignTags> getBoardTags();

    @POST("search/global/board/navigation")
    Flowable<List<DesignTag>> getBoardNavigation();

    @POST("search/itemRelatedDesign/list")
    Flowable<ListWrapper<SearchDesignListItem>> searchItemRelatedDesigns(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("search/lexicon/suggest")
    Flowable<SearchSuggest> getLexiconSuggest(@Field("key") String key);

    /**
     * The response is parsed straight into the filter view's FilterItem type, so changing that
     * class changes what this call can read.
     */
    @POST("search/design/options")
    Flowable<List<FilterItem>> getSearchOptions();

    @POST("search/brandRelatedDesign/list")
    Flowable<ListWrapper<SearchDesignListItem>> searchBrandRelatedDesigns(@Body RequestBody requestBody);

    /**
     * The same call as ItemApi.getItemDetail.
     */
    @FormUrlEncoded
    @POST("item/detail")
    Flowable<Item> getItem(@Field("itemId") String itemId);
}
