/*
 * Envelope holding a numeric type, a long id and an untyped JSON payload. The payload is kept as a
 * raw JsonElement, so its shape is left for the caller to decode into a concrete class.
 */
package com.telbenex.android.common.entity.information;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InformationWrapper {

    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("object")
    private JsonElement object;

    @Expose
    @SerializedName("id")
    private long id;

    public int getType() {
        return type;
    }

    public JsonElement getObject() {
        return object;
    }

    public long getId() {
        return id;
    }
}
