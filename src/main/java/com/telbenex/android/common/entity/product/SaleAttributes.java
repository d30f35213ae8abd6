package com.telbenex.android.common.entity.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SaleAttributes {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("id")
    private long id;

    public String getName() {
        return name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
