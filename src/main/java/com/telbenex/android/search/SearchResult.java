/*
 * Flattened search result holding plain lists of boards, brands, products, keywords and users
 * under the same JSON keys as the response, with an emptiness check across all five.
 */
package com.telbenex.android.search;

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
     * Each list starts empty, but a setter or a JSON null can replace it with null, which isEmpty
     * treats as empty.
     */
    @SerializedName("board")
    @Expose
    private List<Board> boards = new ArrayList<>();

    @SerializedName("brand")
    @Expose
    private List<BrandContainer> brands = new ArrayList<>();

    @SerializedName("item")
    @Expose
    private List<ProductListItem> items = new ArrayList<>();

    @SerializedName("keyword")
    @Expose
    private List<String> keywords = new ArrayList<>();

    @SerializedName("user")
    @Expose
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
     * Returns true only when all five lists are null or have no elements. Example: boards null,
     * brands, items and keywords empty, and users holding one User gives false; all five empty or
     * null gives true.
     */
    public boolean isEmpty() {
        return !(((boards != null) && boards.size() > 0) || ((brands != null) && brands.size() > 0) || ((items != null) && items.size() > 0) || ((keywords != null) && keywords.size() > 0) || ((users != null) && users.size() > 0));
    }
}
