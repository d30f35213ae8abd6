/*
 * Gson-mapped search reply with one section per result kind under the keys user, brand, item,
 * board and keyword; every section except item arrives wrapped in ApiResponse around a
 * SearchListWrapper, while item is a plain product list.
 */
package com.telbenex.android.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.base.identity.ApiResponse;
import com.telbenex.android.common.entity.SearchListWrapper;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.user.User;

import java.util.List;

public class SearchResponse {

    /**
     * Fields have no initialisers, so a section whose key is missing from the JSON stays null and
     * its getter returns null; callers must check each section before unwrapping it.
     */
    @SerializedName("user")
    @Expose
    private ApiResponse<SearchListWrapper<User>> users;

    @SerializedName("brand")
    @Expose
    private ApiResponse<SearchListWrapper<BrandContainer>> brands;

    @SerializedName("item")
    @Expose
    private List<ProductListItem> items;

    @SerializedName("board")
    @Expose
    private ApiResponse<SearchListWrapper<Board>> boards;

    @SerializedName("keyword")
    @Expose
    private ApiResponse<SearchListWrapper<String>> keywords;

    public ApiResponse<SearchListWrapper<Board>> getBoards() {
        return boards;
    }

    public ApiResponse<SearchListWrapper<BrandContainer>> getBrands() {
        return brands;
    }

    public List<ProductListItem> getItems() {
        return items;
    }

    public ApiResponse<SearchListWrapper<String>> getKeywords() {
        return keywords;
    }

    public ApiResponse<SearchListWrapper<User>> getUsers() {
        return users;
    }


}
