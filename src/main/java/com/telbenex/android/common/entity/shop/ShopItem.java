package com.telbenex.android.common.entity.shop;

public class ShopItem {

    private Shop shop;

    private String title;

    private int type;

    /**
     * A shop row of the given type.
     */
    public ShopItem(Shop shop, int type) {
        this.shop = shop;
        this.type = type;
    }

    /**
     * A title row of the given type; shop stays null.
     */
    public ShopItem(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public Shop getShop() {
        return shop;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
