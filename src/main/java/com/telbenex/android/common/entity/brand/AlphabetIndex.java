package com.telbenex.android.common.entity.brand;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlphabetIndex {

    @Expose
    @SerializedName("alphabet")
    private String alphabet;

    @Expose
    @SerializedName("index")
    private int index;

    public AlphabetIndex() {
    }

    public AlphabetIndex(String alphabet, int index) {
        this.alphabet = alphabet;
        this.index = index;
    }

    public String getAlphabet() {
        return alphabet;
    }

    public int getIndex() {
        return index;
    }
}
