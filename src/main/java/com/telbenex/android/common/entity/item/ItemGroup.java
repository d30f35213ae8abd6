/*
 * Gson-mapped group with a name and two image strings, img and img2. Each is read through its own
 * getter and is null when its JSON key is absent.
 */
package com.telbenex.android.common.entity.item;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemGroup {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("img2")
    private String img2;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getImg2() {
        return img2;
    }
}
