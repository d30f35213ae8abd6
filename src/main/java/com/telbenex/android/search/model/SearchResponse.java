/*
 * Holds a combined search reply that Gson fills from a JSON object keyed by board, brand, item,
 * keyword and user. Four sections arrive wrapped in ApiResponse around a SearchListWrapper list,
 * while the item section is a bare list of products.
 */
package com.telbenex.android.search.model;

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
     * These fields have no initializer, so a section missing from the JSON leaves its getter
     * returning null.
     */
    @Expose
    @SerializedName("board")
    private ApiResponse<SearchListWrapper<Board>> boardResult;

    public ApiResponse<SearchListWrapper<Board>> getBoardResult() {
        return boardResult;
    }

    @Expose
    @SerializedName("brand")
    private ApiResponse<SearchListWrapper<BrandContainer>> brandResult;

    public ApiResponse<SearchListWrapper<BrandContainer>> getBrandResult() {
        return brandResult;
    }

    /**
     * Unlike the other sections, items are not wrapped in ApiResponse, so callers read the list
     * directly with no status around it.
     */
    @Expose
    @SerializedName("item")
    private List<ProductListItem> itemList;

    public List<ProductListItem> getItemList() {
        return itemList;
    }

    @Expose
    @SerializedName("keyword")
    private ApiResponse<SearchListWrapper<String>> keywordResult;

    public ApiResponse<SearchListWrapper<String>> getKeywordResult() {
        return keywordResult;
    }

    @Expose
    @SerializedName("user")
    private ApiResponse<SearchListWrapper<User>> userResult;

    public ApiResponse<SearchListWrapper<User>> getUserResult() {
        return userResult;
    }

}
