/*
 * Pairs an int index with a title string, both fixed at construction and read back through
 * getters.
 */
package com.telbenex.android.event;

public class IndexTitleEvent {

    private int index;
    private String title;

    public IndexTitleEvent(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }
}
