/*
 * Models one brand row parsed by Gson: ids, two name fields, flags, counts and a nested list of
 * SmallItem entries. Only the collect flag has a setter, so it is the one value callers can change
 * after parsing.
 */
package com.telbenex.android.common.entity.browse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class BrowseBrandTabItem {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("items")
    private List<SmallItem> items;

    /**
     * Mutable, so the collect state can be changed on the parsed object without parsing again;
     * this class does nothing else with the change.
     */
    @Expose
    @SerializedName("collect")
    private boolean collect;

    /**
     * Kept as a raw int from JSON; this class defines no values for it.
     */
    @Expose
    @SerializedName("coop")
    private int coop;

    @Expose
    @SerializedName("logo")
    private String logo;

    @Expose
    @SerializedName("zhName")
    private String zhName;

    @Expose
    @SerializedName("enName")
    private String enName;

    @Expose
    @SerializedName("hasTbkProduct")
    private boolean hasTbkProduct;

    @Expose
    @SerializedName("hasJdProduct")
    private boolean hasJdProduct;

    /**
     * Read separately from items, so nothing here makes it equal items.size().
     */
    @Expose
    @SerializedName("itemCount")
    private int itemCount;

    @Expose
    @SerializedName("countries")
    private List<String> countries;

    @Expose
    @SerializedName("detailDesc")
    private String detailDesc;

    public String getId() {
        return id;
    }

    public List<SmallItem> getItems() {
        return items;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public int getCoop() {
        return coop;
    }

    public String getLogo() {
        return logo;
    }

    public String getZhName() {
        return zhName;
    }

    public String getEnName() {
        return enName;
    }

    public boolean isHasTbkProduct() {
        return hasTbkProduct;
    }

    public boolean isHasJdProduct() {
        return hasJdProduct;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<String> getCountries() {
        return countries;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    /**
     * As a static nested class it needs no enclosing BrowseBrandTabItem, so Gson can create it
     * directly. It holds a type code, an item id and an image for each entry in items.
     */
    public static class SmallItem {

        @Expose
        @SerializedName("type")
        private int type;

        @Expose
        @SerializedName("itemId")
        private String itemId;

        @Expose
        @SerializedName("img")
        private String img;

        public int getType() {
            return type;
        }

        public String getItemId() {
            return itemId;
        }

        public String getImg() {
            return img;
        }
    }
}
