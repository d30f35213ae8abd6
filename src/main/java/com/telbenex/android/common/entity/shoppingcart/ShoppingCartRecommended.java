/*
 * Read-only Gson model of a recommendation entry: key words, image and title come from JSON, since
 * the class has getters and no setters.
 */
package com.telbenex.android.common.entity.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShoppingCartRecommended {

    @Expose
    @SerializedName("keyWords")
    private String keyWords;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("title")
    private String title;

    public String getKeyWords() {
        return keyWords;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
