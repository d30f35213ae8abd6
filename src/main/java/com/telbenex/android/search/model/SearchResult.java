/*
 * Holds flattened search results for boards, brands, items, keywords and users under the same JSON
 * keys as SearchResponse. Every list starts empty, so a new instance reports isEmpty true. The
 * setters replace the list reference and can store null, which isEmpty tolerates.
 */
package com.telbenex.android.search.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.telbenex.android.common.entity.brand.BrandContainer;
import com.telbenex.android.common.entity.design.Board;
import com.telbenex.android.common.entity.product.ProductListItem;
import com.telbenex.android.common.entity.user.User;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

    /**
     * The empty-list initializers are defaults, so when Gson builds this class through its no-arg
     * constructor, a key absent from the JSON keeps its empty list.
     */
    @Expose
    @SerializedName("board")
    private List<Board> boards = new ArrayList<>();

    @Expose
    @SerializedName("brand")
    private List<BrandContainer> brands = new ArrayList<>();

    @Expose
    @SerializedName("item")
    private List<ProductListItem> items = new ArrayList<>();

    @Expose
    @SerializedName("keyword")
    private List<String> keywords = new ArrayList<>();

    @Expose
    @SerializedName("user")
    private List<User> users = new ArrayList<>();

    public List<Board> getBoards() {
        return boards;
    }

    public void setBoards(List<Board> boards) {
        this.boards = boards;
    }

    public List<BrandContainer> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandContainer> brands) {
        this.brands = brands;
    }

    public List<ProductListItem> getItems() {
        return items;
    }

    public void setItems(List<ProductListItem> items) {
        this.items = items;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * Returns true only when every list is null or has no elements; for example, empty boards,
     * null items and one keyword give false.
     */
    public boolean isEmpty() {
        return !(boards != null && boards.size() > 0) &&
                !(brands != null && brands.size() > 0) &&
                !(items != null && items.size() > 0) &&
                !(keywords != null && keywords.size() > 0) &&
                !(users != null && users.size() > 0);
    }
}
