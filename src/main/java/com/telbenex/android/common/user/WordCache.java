/*
 * Shared word list, replaced whole by setWords; containsWord tests exact membership and finds
 * nothing in a null or empty list.
 */
package com.telbenex.android.common.user;

import com.telbenex.android.base.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class WordCache {

    private static List<String> words = new ArrayList<>();

    public static void setWords(List<String> newWords) {
        // Keeps the caller's list object itself, so the caller's later changes to it show here.
        words = newWords;
    }

    public static List<String> getWords() {
        return words;
    }

    public static boolean containsWord(String word) {
        List<String> words = getWords();
        if (CollectionUtils.isEmpty(words)) {
            return false;
        } else {
            return words.contains(word);
        }
    }

}
