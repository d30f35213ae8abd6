/*
 * Holds one search result whose JSON payload shape depends on an integer type code, and decodes
 * that payload with Gson only when it is first asked for. getValue picks the target class from
 * type (1 single design, 2 multi-slide design, 3 design2) and caches the result in the matching
 * field. The typed getters route through getValue, and getId reads the id from the decoded object.
 * The class is chosen when the payload is read, so type must be set before any getter is called.
 */
package com.telbenex.android.common.entity.search;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchDesignListItem {

    @Expose
    @SerializedName("type")
    private int type;
    /**
     * Stored undecoded; getValue converts it on demand into the class chosen by type.
     */
    @Expose
    @SerializedName("object")
    private JsonElement object;

    /**
     * Decode caches: each stays null until getValue runs for its type code or a setter fills it.
     */
    private SearchDesignShape singleDesign;
    private SearchDesign2Shape design2;
    private SearchMultiDesignShape multiDesign;

    /**
     * Returns the cached object for the current type, decoding it only if the cache is empty; any
     * type other than 1, 2 or 3 yields null. A null object element decodes to null, so the next
     * call tries to decode again.
     */
    public Object getValue() {
        if (getType() == 1) {
            if (singleDesign == null) {
                singleDesign = new Gson().fromJson(getObject(), SearchDesignShape.class);
            }
            return singleDesign;
        } else if (getType() == 2) {
            if (multiDesign == null) {
                multiDesign = new Gson().fromJson(getObject(), SearchMultiDesignShape.class);
            }
            return multiDesign;
        } else if (getType() == 3) {
            if (design2 == null) {
                design2 = new Gson().fromJson(getObject(), SearchDesign2Shape.class);
            }
            return design2;
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public JsonElement getObject() {
        return object;
    }

    public void setObject(JsonElement object) {
        this.object = object;
    }

    public SearchDesignShape getSingleDesign() {
        // If a multi design is already cached, this skips decoding and returns singleDesign as it
        // stands.
        if (multiDesign == null && getType() == 1) {
            Object obj = getValue();
            if (obj != null) {
                singleDesign = (SearchDesignShape) obj;
            }
        }
        return singleDesign;
    }

    public SearchDesign2Shape getDesign2() {
        if (type == 3) {
            getValue();
        }
        return design2;
    }

    public void setSingleDesign(SearchDesignShape singleDesign) {
        this.singleDesign = singleDesign;
    }

    public SearchMultiDesignShape getMultiDesign() {
        if (multiDesign == null && getType() == 2) {
            Object obj = getValue();
            if (obj != null) {
                multiDesign = (SearchMultiDesignShape) obj;
            }
        }
        return multiDesign;
    }

    public void setMultiDesign(SearchMultiDesignShape multiDesign) {
        this.multiDesign = multiDesign;
    }

    /**
     * Types 1 and 2 read the id from the decoded payload; every other type returns an empty
     * string. If the payload for type 1 or 2 decodes to null, the getter returns null and the
     * getId call on it throws.
     */
    public String getId() {
        if (getType() == 1) {
            return getSingleDesign().getId();
        } else if (getType() == 2) {
            return getMultiDesign().getId();
        } else {
            return "";
        }
    }
}
