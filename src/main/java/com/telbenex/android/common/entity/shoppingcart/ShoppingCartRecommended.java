package com.telbenex.android.common.entity.shoppingcart;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ShoppingCartRecommended {

    @Expose
    @SerializedName("keyWords")
    private List<Object> keyWords;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("title")
    private String title;

    public List<Object> getKeyWords() {
        return keyWords;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
