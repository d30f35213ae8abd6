/*
 * Gson-mapped entry with an image string, an image link and an integer index. A missing index key
 * reads as 0, which cannot be told apart from an explicit 0.
 */
package com.telbenex.android.common.entity.member;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberLimitTime {

    @Expose
    @SerializedName("img")
    private String img;

    @Expose
    @SerializedName("imgLink")
    private String imgLink;

    @Expose
    @SerializedName("index")
    private int index;

    public String getImg() {
        return img;
    }

    public String getImgLink() {
        return imgLink;
    }

    public int getIndex() {
        return index;
    }
}
