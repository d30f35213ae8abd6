/*
 * Pairs an alphabet string with an int index; it has no setters, so it is built with the
 * two-argument constructor.
 */
package com.telbenex.android.common.entity.brand;

public class AlphabetIndex {

    private String alphabet;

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
