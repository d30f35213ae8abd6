/*
 * Gson maps the JSON keys "modulus" and "publicExponent" into these fields; modulus stays a list
 * of untyped elements, the exponent plain text.
 */
package com.telbenex.android.common.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class UicRsaPublicKey {

    @Expose
    @SerializedName("modulus")
    private List<Object> modulus;

    @Expose
    @SerializedName("publicExponent")
    private String publicExponent;

    public List<Object> getModulus() {
        return modulus;
    }

    public String getPublicExponent() {
        return publicExponent;
    }
}
