/*
 * Carries one keyword string, fixed at construction and read through getKeyword.
 */
package com.telbenex.android.event;

public class KeywordEvent {
    private String keyword;

    public KeywordEvent(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }
}
