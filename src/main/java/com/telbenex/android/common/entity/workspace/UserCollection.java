/*
 * Public-field record of a collection's type code, image and count, all set by its one
 * constructor; the TYPE_ constants give codes 0, 1 and 2.
 */
package com.telbenex.android.common.entity.workspace;

public class UserCollection {


    /**
     * 收藏夹类型 0商品 1品牌
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_BRAND = 1;
    public static final int TYPE_DESIGN = 2;


    /**
     * type : 0
     * count : 99999
     */

    public int type;
    public String image;
    public int count;

    public UserCollection(int type, String image, int count) {
        this.type = type;
        this.image = image;
        this.count = count;
    }
}
